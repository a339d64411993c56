/*
 * Wraps a flag, a message and a list of SaleDataEntity items, each holding six strings with plain
 * accessors.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class SaleAreaEntity {

    private boolean flag;
    private String msg;
    private List<SaleDataEntity> data;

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

    public List<SaleDataEntity> getData() {
        return data;
    }

    public void setData(List<SaleDataEntity> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so code that builds an item needs a SaleAreaEntity first, as in
     * area.new SaleDataEntity().
     */
    public class SaleDataEntity {

        private String ID;
        private String Title;
        private String Imgthumb;
        /**
         * Mprice, Cprice and Yh are stored as given text; nothing here derives one from the
         * others, so any relation among them goes unchecked.
         */
        private String Mprice;
        private String Cprice;
        private String Yh;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getImgthumb() {
            return Imgthumb;
        }

        /**
         * The parameter has the field's exact name, so this is needed to assign the field rather
         * than the parameter.
         */
        public void setImgthumb(String Imgthumb) {
            this.Imgthumb = Imgthumb;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getMprice() {
            return Mprice;
        }

        public void setMprice(String Mprice) {
            this.Mprice = Mprice;
        }

        public String getCprice() {
            return Cprice;
        }

        public void setCprice(String Cprice) {
            this.Cprice = Cprice;
        }

        public String getYh() {
            return Yh;
        }

        public void setYh(String Yh) {
            this.Yh = Yh;
        }
    }
}
