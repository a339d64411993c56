/*
 * Holds the detail response for offers on a wanted-car post: a flag, a message and rows of
 * FindCarOfferDetailData. Each row keeps the offering user's picture, name and location, the offer
 * date and timeout, the market price and offered price, notes, a mobile number and a seller id.
 * All of these are plain Strings behind getters and setters.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**求购报价详细信息
 * */
public class FindCarOfferDetailEntity {
    /**
     * Defaults to false, so an object never filled reads as a failure.
     */
    private boolean flag;
    private String msg;
    /**
     * Null until setData runs, so readers must check it before iterating.
     */
    private List<FindCarOfferDetailData> data;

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

    public List<FindCarOfferDetailData> getData() {
        return data;
    }

    public void setData(List<FindCarOfferDetailData> data) {
        this.data = data;
    }

   /**
    * A non-static inner class, so each row needs an enclosing FindCarOfferDetailEntity instance.
    */
   public class FindCarOfferDetailData {
        private String HeadImgThumb;
        private String UserName;
        private String CarLocation;
        private String OfferDate;
        private String TimeoutDay;
        /**
         * MarketPrice and Price are separate text values. Any difference between them has to be
         * computed by parsing both.
         */
        private String MarketPrice;
        /**
         * IsAddCf is a String, not a boolean, so tests must compare its text.
         */
        private String IsAddCf;
        private String Describe;
        private String Remarks;
        private String Price;
        /**
         * This record names its contact number Mobile, while the other detail records in this
         * package call theirs Phone.
         */
        private String Mobile;
       private String SalerID;

     public String getSalerID() {
       return SalerID;
     }

     /**
      * The assignment works without this. only because the parameter is spelled salerID. A
      * parameter named SalerID would shadow the field and leave it unchanged.
      */
     public void setSalerID(String salerID) {
       SalerID = salerID;
     }

        public String getHeadImgThumb() {
            return HeadImgThumb;
        }

        public void setHeadImgThumb(String HeadImgThumb) {
            this.HeadImgThumb = HeadImgThumb;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getCarLocation() {
            return CarLocation;
        }

        public void setCarLocation(String CarLocation) {
            this.CarLocation = CarLocation;
        }

        public String getOfferDate() {
            return OfferDate;
        }

        public void setOfferDate(String OfferDate) {
            this.OfferDate = OfferDate;
        }

        public String getTimeoutDay() {
            return TimeoutDay;
        }

        public void setTimeoutDay(String TimeoutDay) {
            this.TimeoutDay = TimeoutDay;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public String getIsAddCf() {
            return IsAddCf;
        }

        public void setIsAddCf(String IsAddCf) {
            this.IsAddCf = IsAddCf;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
