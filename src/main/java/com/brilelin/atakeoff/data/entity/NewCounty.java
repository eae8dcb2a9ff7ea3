/*
 * A county, the last level of the area picker. It stores its parent city's id in cityId, which no
 * constructor sets.
 */
package com.brilelin.atakeoff.data.entity;

/**
 * @describe 区县
 */

public class NewCounty extends NewArea implements NewLinkageThird {

    private String cityId;

    public NewCounty() {
    }

    public NewCounty(String name) {
        super(name);
    }

    public NewCounty(String name, String id) {
        super(name, id);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

}
