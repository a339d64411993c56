/*
 * Holds the result of a request for all offers on a wanted-car post: a success flag, a message and
 * a list of offer rows. Each row keeps plain String fields that are read and written through
 * getters and setters. Nothing here parses, checks or converts values, so price and date stay as
 * text.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**全部求购车源
 * */
public class AllFindCarOfferEntity {
    /**
     * Defaults to false, so an object whose flag was never set reads as a failure.
     */
    private boolean flag;
    private String msg;

    /**
     * Stays null until setData is called, so callers must handle null as well as an empty list.
     */
    private List<AllFindCarOfferData> data;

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

    public List<AllFindCarOfferData> getData() {
        return data;
    }

    public void setData(List<AllFindCarOfferData> data) {
        this.data = data;
    }

   /**
    * This is a non-static inner class, so each row needs an enclosing AllFindCarOfferEntity. Code
    * that builds rows by hand must write outer.new AllFindCarOfferData().
    */
   public class AllFindCarOfferData{
        private String ID;
        private String HeadImgThumb;
        private String UserName;
        private String CarLocation;
        private String OfferDate;
        /**
         * Price is kept as text, so sorting or arithmetic on it must parse it first.
         */
        private String Price;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
