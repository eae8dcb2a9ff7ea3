/*
 * Gson target for the address list response. The records sit three levels down, at data.list.data,
 * and each record carries both the display names and the numeric ids of its province, city and
 * district. Fields are filled by reflection under their exact snake_case names, and only getters
 * are exposed. A key missing from the JSON leaves null for objects and 0 for ints.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 收货地址列表
 */

public class AddressEntity extends BaseBean {

    /**
     * Null when the response has no "data" object, so callers must check each level (getData(),
     * getList(), getData()) before reading records.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private List<DataInfoBean> data;

            public List<DataInfoBean> getData() {
                return data;
            }

            public static class DataInfoBean implements Serializable {

                private int id;
                private String consigner;
                private String mobile;
                private String address_info;
                private String address;
                /**
                 * An int, so Gson converts a JSON string such as "1", but an empty string makes
                 * parsing fail. Through GsonUtils.jsonToBean, that failure turns the whole
                 * response into null.
                 */
                private int is_default;
                private String province_name;
                private int province;
                private String city_name;
                private int city;
                private String district_name;
                private int district;

                public int getId() {
                    return id;
                }

                public String getConsigner() {
                    return consigner;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAddress_info() {
                    return address_info;
                }

                public String getAddress() {
                    return address;
                }

                public int getIs_default() {
                    return is_default;
                }

                public String getProvince_name() {
                    return province_name;
                }

                public int getProvince() {
                    return province;
                }

                public String getCity_name() {
                    return city_name;
                }

                public int getCity() {
                    return city;
                }

                public String getDistrict_name() {
                    return district_name;
                }

                public int getDistrict() {
                    return district;
                }
            }
        }
    }
}
