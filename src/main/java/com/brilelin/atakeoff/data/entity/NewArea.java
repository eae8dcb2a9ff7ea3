/*
 * Base for province, city and district objects, holding an id and a name. Its own getters and the
 * NewLinkageItem getId and getName read the same two fields.
 */
package com.brilelin.atakeoff.data.entity;

/**
 * @describe 地区基类（省、市、区县共用的ID和名称）
 */

public abstract class NewArea implements NewLinkageItem {

    /**
     * The JSON keys areaId and areaName are what DBHelper.insertCityArea writes to city_info.txt.
     */
    private String areaId;
    private String areaName;

    public NewArea() {
    }

    public NewArea(String name) {
        this.areaName = name;
    }

    /**
     * Arguments run name then id, the reverse of the field order; the one-argument form leaves the
     * id null.
     */
    public NewArea(String name, String id) {
        this.areaName = name;
        this.areaId = id;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String getId() {
        return areaId;
    }

    @Override
    public String getName() {
        return areaName;
    }

}
