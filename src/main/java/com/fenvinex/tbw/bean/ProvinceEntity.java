/*
 * Wraps a flag, a message and a list of ProEntity rows, each holding four strings: two IDs, a city
 * name and a province name.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class ProvinceEntity {

    private boolean flag;
    private String msg;
    private List<ProEntity> data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ProEntity> getData() {
        return data;
    }

    public void setData(List<ProEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so rows can be built without a ProvinceEntity instance.
     */
    public static class ProEntity {

        /**
         * CItyName keeps its second capital in the field and both accessor names, so code must
         * call getCItyName; no getCityName method exists.
         */
        private String CItyName;
        private String CityID;
        private String ID;
        private String ProvName;

        public String getCityID() {
            return CityID;
        }

        public void setCityID(String CityID) {
            this.CityID = CityID;
        }

        public String getCItyName() {
            return CItyName;
        }

        public void setCItyName(String CItyName) {
            this.CItyName = CItyName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getProvName() {
            return ProvName;
        }

        public void setProvName(String ProvName) {
            this.ProvName = ProvName;
        }
    }

}
