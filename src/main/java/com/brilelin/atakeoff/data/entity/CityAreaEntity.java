/*
 * Gson target for the region tree. Unlike the other responses, "data" is a JSON array of
 * provinces, each holding its cities, and each city holding its districts. A "data" object in
 * place of an array makes parsing fail.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 省市区树
 */

public class CityAreaEntity extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Ids here are Strings, while AddressEntity stores province, city and district as ints.
         * Matching an address against the tree therefore needs a conversion, e.g. address province
         * 12 against province_id "12".
         */
        private String province_id;
        private String province_name;
        private List<CityListBean> city_list;

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public List<CityListBean> getCity_list() {
            return city_list;
        }

        public static class CityListBean implements Serializable {

            private String city_id;
            private String city_name;
            private List<DistrictListBean> district_list;

            public String getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public List<DistrictListBean> getDistrict_list() {
                return district_list;
            }

            public static class DistrictListBean implements Serializable {

                private String district_id;
                private String district_name;

                public String getDistrict_id() {
                    return district_id;
                }

                public String getDistrict_name() {
                    return district_name;
                }
            }
        }
    }
}
