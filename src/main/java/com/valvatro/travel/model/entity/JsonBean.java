/*
 * Gson model of one province entry: its name and city list, each city holding only a name.
 */
package com.valvatro.travel.model.entity;

import java.util.List;

/**
 * A province of assets/province.json with its cities.
 */
public class JsonBean {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
