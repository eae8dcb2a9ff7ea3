package com.brilelin.atakeoff.base;

import java.io.Serializable;

/**
 * The server envelope: {code, msg, session_id, resurl, uid, url, ...}. Gson binds by field name
 * across the whole hierarchy, so subclasses must not declare any of these names again; the
 * payload (data, message, ...) belongs to the subclasses.
 */
public class BaseBean implements Serializable {

    /**
     * 1 or more means success for GET/POST (HttpUtil).
     */
    protected int code;
    private String msg;
    private String session_id;
    private String resurl;
    protected int uid;
    /**
     * Only some answers carry it, e.g. the order session page of API_ORDERCREATESESSION.
     */
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getResurl() {
        return resurl;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }
}
