/*
 * A city in a three-level area picker. It extends NewArea and, as a NewLinkageSecond, exposes its
 * counties as the third level through getThirds.
 */
package com.brilelin.atakeoff.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 城市实体类
 */

public class NewCity extends NewArea implements NewLinkageSecond<NewCounty> {

    private String provinceId;
    /**
     * Starts as an empty list, so getThirds returns non-null until setCounties replaces it,
     * possibly with null.
     */
    private List<NewCounty> counties = new ArrayList<>();

    public NewCity() {
    }

    public NewCity(String name) {
        super(name);
    }

    public NewCity(String name, String id) {
        super(name, id);
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public List<NewCounty> getCounties() {
        return counties;
    }

    public void setCounties(List<NewCounty> counties) {
        this.counties = counties;
    }

    /**
     * Returns the same list object as getCounties, so changes made through either are seen by
     * both.
     */
    @Override
    public List<NewCounty> getThirds() {
        return counties;
    }

}
