/*
 * Wraps a top-level list of entries, each holding a moduleList whose ModuleListBean declares no
 * fields, so only the number of modules per entry is kept.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 我的-服务模块（字段未被读取）
 */

public class MemberEntity extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private List<ModuleListBean> moduleList;

        public List<ModuleListBean> getModuleList() {
            return moduleList;
        }

        public static class ModuleListBean implements Serializable {

        }
    }
}
