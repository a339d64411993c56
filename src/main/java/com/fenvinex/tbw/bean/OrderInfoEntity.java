/*
 * Wraps a flag, a message and a single DataBean, not a list, that describes one order in
 * twenty-two string fields. Ten of those fields are named as times, yet the class neither parses
 * them nor checks their order, so any step sequence a screen derives from them is worked out by
 * the caller. DataBean shares many field names with MyOrderEntity.DataEntity but is a separate
 * type, and nothing here converts one into the other.
 */
package com.fenvinex.tbw.bean;

public class OrderInfoEntity {

    /**
     * Declared before flag and msg, which has no bearing on the accessors; data is null until
     * setData runs, so callers check it before reading order details.
     */
    private DataBean data;
    private boolean flag;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
     * Static nested class, so it can be created as new OrderInfoEntity.DataBean() without an
     * enclosing instance.
     */
    public static class DataBean {

        /**
         * Every field is a String and starts null; an unset value and an empty string are
         * different values to any caller that tests them.
         */
        private String SealADealTime;
        private String ContractTime;
        private String CarSubscription;
        /**
         * The odd spellings in TBIsContracPassedTime and TBIsViedoPassedTime belong to the names
         * and are repeated in the getter and setter, so renaming means changing the field and both
         * accessors together, and a reflection-based JSON mapper would then read a different key.
         */
        private String TBIsContracPassedTime;
        private String UserName;
        private String OrderCreTime;
        private String CarsName;
        private String TBIsViedoPassedTime;
        private String VideoCarTime;
        private String OrderNo;
        /**
         * OrderProcess and OrderStatus are separate strings with no link enforced between them
         * here.
         */
        private String OrderProcess;
        private String UPImgTime;
        private String BrandName;
        private String CompanyName;
        /**
         * FinalPrice is text, so arithmetic on it needs parsing first.
         */
        private String FinalPrice;
        private String OrderID;
        private String TBIsImgPassedTime;
        private String UPContractTime;
        private String OrderStatus;
        private String CarsTypeName;
        private String CarBuyOrSall;
        private String PayTime;

        public String getSealADealTime() {
            return SealADealTime;
        }

        /**
         * Each setter's parameter has the field's exact name, which is why this is used to reach
         * the field.
         */
        public void setSealADealTime(String SealADealTime) {
            this.SealADealTime = SealADealTime;
        }

        public String getContractTime() {
            return ContractTime;
        }

        public void setContractTime(String ContractTime) {
            this.ContractTime = ContractTime;
        }

        public String getCarSubscription() {
            return CarSubscription;
        }

        public void setCarSubscription(String CarSubscription) {
            this.CarSubscription = CarSubscription;
        }

        public String getTBIsContracPassedTime() {
            return TBIsContracPassedTime;
        }

        public void setTBIsContracPassedTime(String TBIsContracPassedTime) {
            this.TBIsContracPassedTime = TBIsContracPassedTime;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getOrderCreTime() {
            return OrderCreTime;
        }

        public void setOrderCreTime(String OrderCreTime) {
            this.OrderCreTime = OrderCreTime;
        }

        public String getCarsName() {
            return CarsName;
        }

        public void setCarsName(String CarsName) {
            this.CarsName = CarsName;
        }

        public String getTBIsViedoPassedTime() {
            return TBIsViedoPassedTime;
        }

        public void setTBIsViedoPassedTime(String TBIsViedoPassedTime) {
            this.TBIsViedoPassedTime = TBIsViedoPassedTime;
        }

        public String getVideoCarTime() {
            return VideoCarTime;
        }

        public void setVideoCarTime(String VideoCarTime) {
            this.VideoCarTime = VideoCarTime;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getOrderProcess() {
            return OrderProcess;
        }

        public void setOrderProcess(String OrderProcess) {
            this.OrderProcess = OrderProcess;
        }

        public String getUPImgTime() {
            return UPImgTime;
        }

        public void setUPImgTime(String UPImgTime) {
            this.UPImgTime = UPImgTime;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public void setFinalPrice(String FinalPrice) {
            this.FinalPrice = FinalPrice;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getTBIsImgPassedTime() {
            return TBIsImgPassedTime;
        }

        public void setTBIsImgPassedTime(String TBIsImgPassedTime) {
            this.TBIsImgPassedTime = TBIsImgPassedTime;
        }

        public String getUPContractTime() {
            return UPContractTime;
        }

        public void setUPContractTime(String UPContractTime) {
            this.UPContractTime = UPContractTime;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getCarsTypeName() {
            return CarsTypeName;
        }

        public void setCarsTypeName(String CarsTypeName) {
            this.CarsTypeName = CarsTypeName;
        }

        public String getCarBuyOrSall() {
            return CarBuyOrSall;
        }

        public void setCarBuyOrSall(String CarBuyOrSall) {
            this.CarBuyOrSall = CarBuyOrSall;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }
    }
}
