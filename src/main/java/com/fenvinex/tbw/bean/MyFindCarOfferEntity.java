/*
 * Wraps a flag, a message and a list of MyFindCarOfferData entries, each carrying seventeen string
 * fields and one boolean select marker. The entries only store values: nothing is computed,
 * compared or checked, and every string is null until set.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class MyFindCarOfferEntity {

    private boolean flag;
    private String msg;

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

    /**
     * The list field sits below the flag and msg accessors but behaves like the other fields; it
     * is null until setData runs and holds the list passed in by reference.
     */
    private List<MyFindCarOfferData> data;

    public List<MyFindCarOfferData> getData() {
        return data;
    }

    public void setData(List<MyFindCarOfferData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing one in code needs an existing outer instance, as in
     * offers.new MyFindCarOfferData().
     */
    public class MyFindCarOfferData {
        private String Remarks;
        private String CarBuyID;
        private String ID;
        /**
         * title, zprice and bprice start lowercase while the other fields start uppercase; keep
         * each spelling exactly, since a reflection-based JSON mapper such as Gson by default
         * matches keys to field names case-sensitively.
         */
        private String title;
        private String OutsideColor;
        private String InsideColor;
        /**
         * Both price fields are strings, so any arithmetic or comparison between them needs
         * parsing, and a non-numeric value would fail at that point rather than when it is stored.
         */
        private String zprice;
        private String CarLocationName;
        private String TimeoutDay;
        private String PUblicDate;
        private String HeadImgThumb;
        private String CityName;
        private String Describe;
        private String bprice;
        private String OfferDate;
        private String UserName;
        private String PayType;
        /**
         * select starts false for every new entry and changes only through setSelect; it is kept
         * apart from the string data.
         */
        private boolean select;

        public String getDescribe() {
            return Describe;
        }

        /**
         * These setters drop this because the parameter differs from the field only in the case of
         * its first letter; giving the parameter the field's exact name without adding this would
         * turn the assignment into a no-op on the parameter.
         */
        public void setDescribe(String describe) {
            Describe = describe;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getCarBuyID() {
            return CarBuyID;
        }

        public void setCarBuyID(String carBuyID) {
            CarBuyID = carBuyID;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOutsideColor() {
            return OutsideColor;
        }

        public void setOutsideColor(String outsideColor) {
            OutsideColor = outsideColor;
        }

        public String getInsideColor() {
            return InsideColor;
        }

        public void setInsideColor(String insideColor) {
            InsideColor = insideColor;
        }

        public String getZprice() {
            return zprice;
        }

        public void setZprice(String zprice) {
            this.zprice = zprice;
        }

        public String getCarLocationName() {
            return CarLocationName;
        }

        public void setCarLocationName(String carLocationName) {
            CarLocationName = carLocationName;
        }

        public String getTimeoutDay() {
            return TimeoutDay;
        }

        public void setTimeoutDay(String timeoutDay) {
            TimeoutDay = timeoutDay;
        }

        public String getPUblicDate() {
            return PUblicDate;
        }

        /**
         * Here the parameter shares the field's exact name, so this is required to reach the
         * field.
         */
        public void setPUblicDate(String PUblicDate) {
            this.PUblicDate = PUblicDate;
        }

        public String getHeadImgThumb() {
            return HeadImgThumb;
        }

        public void setHeadImgThumb(String headImgThumb) {
            HeadImgThumb = headImgThumb;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getBprice() {
            return bprice;
        }

        public void setBprice(String bprice) {
            this.bprice = bprice;
        }

        public String getOfferDate() {
            return OfferDate;
        }

        public void setOfferDate(String offerDate) {
            OfferDate = offerDate;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

    }
}
