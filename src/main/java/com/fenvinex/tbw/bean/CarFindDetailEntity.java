/*
 * Holds the detail response for one wanted-car post: a success flag, a message and a list of
 * CarFindDetailData records. Each record keeps twenty-eight String fields with matching getters
 * and setters, covering the post, its location, colours, price, brand and series ids with names,
 * the poster and contact data. Nothing here converts or checks them, so ids, counts, days and
 * yes/no values all stay as text.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**求购车源详细信息
 * */
public class CarFindDetailEntity {
    /**
     * Defaults to false, so an unset response reads as a failure.
     */
    private boolean flag;
    private String msg;

    /**
     * The detail arrives as a list, and nothing here guarantees exactly one entry. Check for null
     * and for empty before indexing.
     */
    private List<CarFindDetailData> data;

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

    public List<CarFindDetailData> getData() {
        return data;
    }

    public void setData(List<CarFindDetailData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating a record by hand needs an enclosing
     * CarFindDetailEntity, as in outer.new CarFindDetailData().
     */
    public class CarFindDetailData {
        private String Title;
        private String CarLocationID;
        private String CarLocationName;
        /**
         * Ids and names are separate fields with no link kept between them. Changing one through
         * its setter leaves the matching name or id unchanged.
         */
        private String SourceTypeID;
        private String SourceTypeName;
        private String BuyState;
        /**
         * Price is text, so comparing two prices needs both parsed first.
         */
        private String Price;
        private String InsideColor;
        private String OutsideColor;
        /**
         * TimeoutDay is text and must be converted before any day arithmetic.
         */
        private String TimeoutDay;
        /**
         * The field and its accessors keep the capital U in PUblicDate. Code that matches fields
         * or accessors by name depends on this exact spelling.
         */
        private String PUblicDate;
        private String Config;
        private String SaleLocationName;
        private String UserID;
        /**
         * IsBJ, IsOneself and the other Is fields are Strings rather than booleans, so tests must
         * compare their string values.
         */
        private String IsBJ;
        private String UserName;
        private String HeadImgThumb;
        private String CarsID;
        private String CarsName;
        private String CarsTypeID;
        private String CarsTypeName;
        private String BrandID;
        private String BrandName;
        private String PayType;
        /**
         * OfferCount is a count held as text.
         */
        private String OfferCount;
        /**
         * The contact number here is named Phone, while FindCarOfferDetailData in this package
         * names its contact field Mobile.
         */
        private String Phone;
        private String IsOneself;
        /**
         * SourceType has its own accessors beside SourceTypeID and SourceTypeName. The three are
         * independent, and none is filled from another.
         */
        private String SourceType;

        public String getSourceType() {
            return SourceType;
        }

        /**
         * The assignment works without this. only because the parameter is spelled sourceType. A
         * parameter named SourceType would shadow the field and leave it unchanged.
         */
        public void setSourceType(String sourceType) {
            SourceType = sourceType;
        }

        public String getIsOneself() {
            return IsOneself;
        }

        public void setIsOneself(String IsOneself) {
            this.IsOneself = IsOneself;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCarLocationID() {
            return CarLocationID;
        }

        public void setCarLocationID(String CarLocationID) {
            this.CarLocationID = CarLocationID;
        }

        public String getCarLocationName() {
            return CarLocationName;
        }

        public void setCarLocationName(String CarLocationName) {
            this.CarLocationName = CarLocationName;
        }

        public String getSourceTypeID() {
            return SourceTypeID;
        }

        public void setSourceTypeID(String SourceTypeID) {
            this.SourceTypeID = SourceTypeID;
        }

        public String getSourceTypeName() {
            return SourceTypeName;
        }

        public void setSourceTypeName(String SourceTypeName) {
            this.SourceTypeName = SourceTypeName;
        }

        public String getBuyState() {
            return BuyState;
        }

        public void setBuyState(String BuyState) {
            this.BuyState = BuyState;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getInsideColor() {
            return InsideColor;
        }

        public void setInsideColor(String InsideColor) {
            this.InsideColor = InsideColor;
        }

        public String getOutsideColor() {
            return OutsideColor;
        }

        public void setOutsideColor(String OutsideColor) {
            this.OutsideColor = OutsideColor;
        }

        public String getTimeoutDay() {
            return TimeoutDay;
        }

        public void setTimeoutDay(String TimeoutDay) {
            this.TimeoutDay = TimeoutDay;
        }

        public String getPUblicDate() {
            return PUblicDate;
        }

        public void setPUblicDate(String PUblicDate) {
            this.PUblicDate = PUblicDate;
        }

        public String getConfig() {
            return Config;
        }

        public void setConfig(String Config) {
            this.Config = Config;
        }

        public String getSaleLocationName() {
            return SaleLocationName;
        }

        public void setSaleLocationName(String SaleLocationName) {
            this.SaleLocationName = SaleLocationName;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getIsBJ() {
            return IsBJ;
        }

        public void setIsBJ(String IsBJ) {
            this.IsBJ = IsBJ;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getHeadImgThumb() {
            return HeadImgThumb;
        }

        public void setHeadImgThumb(String HeadImgThumb) {
            this.HeadImgThumb = HeadImgThumb;
        }

        public String getCarsID() {
            return CarsID;
        }

        public void setCarsID(String CarsID) {
            this.CarsID = CarsID;
        }

        public String getCarsName() {
            return CarsName;
        }

        public void setCarsName(String CarsName) {
            this.CarsName = CarsName;
        }

        public String getCarsTypeID() {
            return CarsTypeID;
        }

        public void setCarsTypeID(String CarsTypeID) {
            this.CarsTypeID = CarsTypeID;
        }

        public String getCarsTypeName() {
            return CarsTypeName;
        }

        public void setCarsTypeName(String CarsTypeName) {
            this.CarsTypeName = CarsTypeName;
        }

        public String getBrandID() {
            return BrandID;
        }

        public void setBrandID(String BrandID) {
            this.BrandID = BrandID;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public String getOfferCount() {
            return OfferCount;
        }

        public void setOfferCount(String OfferCount) {
            this.OfferCount = OfferCount;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }
    }
}
