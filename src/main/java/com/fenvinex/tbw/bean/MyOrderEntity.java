/*
 * Wraps a flag, a message and a list of DataEntity order rows, each made of fourteen string
 * fields. Setters are grouped before getters in both classes, and all of them simply store or
 * return a field with no conversion, so every value, including FinalPrice and OrderCreTime,
 * reaches callers as raw text or null.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class MyOrderEntity {

    private boolean flag;
    private String msg;
    /**
     * Null until setData runs; the list passed in is stored by reference, so later changes to it
     * show through getData.
     */
    private List<DataEntity> data;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * DataEntity is a static nested class, so new MyOrderEntity.DataEntity() works without an
     * enclosing MyOrderEntity.
     */
    public static class DataEntity {
        private String BrandName;
        /**
         * Keep CarBuyOrSall spelled as it is: the field and both accessors share the spelling, and
         * a reflection-based JSON mapper would look for that exact key.
         */
        private String CarBuyOrSall;
        private String CarLocationName;
        private String CarSubscription;
        private String CarsName;
        private String CarsTypeName;
        private String CompanyName;
        private String FinalPrice;
        private String FinalStatus;
        private String HeadImgThumb;
        private String OrderCreTime;
        /**
         * OrderID and OrderNo are two separate strings; nothing here links them or checks them
         * against each other.
         */
        private String OrderID;
        private String OrderNo;
        private String UserName;

        /**
         * Each setter takes a parameter with the field's exact name, so this is needed to assign
         * the field.
         */
        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public void setCarBuyOrSall(String CarBuyOrSall) {
            this.CarBuyOrSall = CarBuyOrSall;
        }

        public void setCarLocationName(String CarLocationName) {
            this.CarLocationName = CarLocationName;
        }

        public void setCarSubscription(String CarSubscription) {
            this.CarSubscription = CarSubscription;
        }

        public void setCarsName(String CarsName) {
            this.CarsName = CarsName;
        }

        public void setCarsTypeName(String CarsTypeName) {
            this.CarsTypeName = CarsTypeName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public void setFinalPrice(String FinalPrice) {
            this.FinalPrice = FinalPrice;
        }

        public void setFinalStatus(String FinalStatus) {
            this.FinalStatus = FinalStatus;
        }

        public void setHeadImgThumb(String HeadImgThumb) {
            this.HeadImgThumb = HeadImgThumb;
        }

        public void setOrderCreTime(String OrderCreTime) {
            this.OrderCreTime = OrderCreTime;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getBrandName() {
            return BrandName;
        }

        public String getCarBuyOrSall() {
            return CarBuyOrSall;
        }

        public String getCarLocationName() {
            return CarLocationName;
        }

        public String getCarSubscription() {
            return CarSubscription;
        }

        public String getCarsName() {
            return CarsName;
        }

        public String getCarsTypeName() {
            return CarsTypeName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getFinalStatus() {
            return FinalStatus;
        }

        public String getHeadImgThumb() {
            return HeadImgThumb;
        }

        public String getOrderCreTime() {
            return OrderCreTime;
        }

        public String getOrderID() {
            return OrderID;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public String getUserName() {
            return UserName;
        }
    }

}
