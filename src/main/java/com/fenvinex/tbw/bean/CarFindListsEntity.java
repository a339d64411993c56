/*
 * Holds the response for a list of wanted-car posts: a flag, a message and rows of
 * CarFindListsData. Each row keeps the post's fields as Strings behind getters and setters. It
 * also adds one boolean, select, that no other field feeds and that starts false.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**求购列表
 * */
public class CarFindListsEntity {
    /**
     * Defaults to false, so an object that was never filled reads as a failure.
     */
    private boolean flag;
    private String msg;
    /**
     * Null until setData is called, so check it before iterating.
     */
    private List<CarFindListsData> data;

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

    public List<CarFindListsData> getData() {
        return data;
    }

    public void setData(List<CarFindListsData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each row is tied to an enclosing CarFindListsEntity instance.
     */
    public class CarFindListsData {
        private String ID;
        private String Title;
        private String Config;
        private String CarLocationName;
        /**
         * Price is text, so sorting rows by price needs each value parsed first.
         */
        private String Price;
        private String PUblicDate;
        private String OutsideColor;
        private String InsideColor;
        /**
         * TimeoutDay is a number of days held as text.
         */
        private String TimeoutDay;
        private String BuyState;
        /**
         * StatusName and BuyState are separate fields, and this class keeps no link between them.
         */
        private String StatusName;
        private String PayType;

        /**
         * select is the only non-String field in the row. It starts false and changes only through
         * setSelect. Selection therefore lives on the row object itself and is lost when rows are
         * replaced by fresh ones.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getConfig() {
            return Config;
        }

        public void setConfig(String Config) {
            this.Config = Config;
        }

        public String getCarLocationName() {
            return CarLocationName;
        }

        public void setCarLocationName(String CarLocationName) {
            this.CarLocationName = CarLocationName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getPUblicDate() {
            return PUblicDate;
        }

        public void setPUblicDate(String PUblicDate) {
            this.PUblicDate = PUblicDate;
        }

        public String getOutsideColor() {
            return OutsideColor;
        }

        public void setOutsideColor(String OutsideColor) {
            this.OutsideColor = OutsideColor;
        }

        public String getInsideColor() {
            return InsideColor;
        }

        public void setInsideColor(String InsideColor) {
            this.InsideColor = InsideColor;
        }

        public String getTimeoutDay() {
            return TimeoutDay;
        }

        public void setTimeoutDay(String TimeoutDay) {
            this.TimeoutDay = TimeoutDay;
        }

        public String getBuyState() {
            return BuyState;
        }

        public void setBuyState(String BuyState) {
            this.BuyState = BuyState;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public boolean isSelect() {
            return select;
        }

       /**
        * Only sets the flag. Nothing in this class clears select on other rows, so having one
        * selected row at a time is up to the caller.
        */
       public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
