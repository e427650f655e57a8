package com.alvilor.model;

import java.util.List;

/**
 * One province of assets/province.json: {id, name, cityList:[{name, area:[...]}]}.
 * id is what is sent as province_id / to_province_id.
 */
public class JsonBean {
    private String id;
    private String name;
    private List<CityBean> cityList;

    /**
     * The label the region picker shows for this province: its name.
     */
    public String getPickerViewText() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
