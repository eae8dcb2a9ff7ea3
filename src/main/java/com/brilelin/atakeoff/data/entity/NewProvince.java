package com.brilelin.atakeoff.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 省份实体类
 */

public class NewProvince extends NewArea implements NewLinkageFirst<NewCity> {

    /**
     * Starts as an empty list, so getCities and getSeconds return null only after
     * setCities(null).
     */
    private List<NewCity> cities = new ArrayList<>();

    public NewProvince() {
    }

    public NewProvince(String name) {
        super(name);
    }

    public NewProvince(String name, String id) {
        super(name, id);
    }

    public List<NewCity> getCities() {
        return cities;
    }

    public void setCities(List<NewCity> cities) {
        this.cities = cities;
    }

    /**
     * Returns the same list object as getCities.
     */
    @Override
    public List<NewCity> getSeconds() {
        return cities;
    }

}
