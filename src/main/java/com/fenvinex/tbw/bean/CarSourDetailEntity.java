/*
 * Holds the detail response for one car listing: a flag, a message and a list of CarSourDetailData
 * records. Each record carries six image thumbnail fields, the listing's title, location, price,
 * colours and config, the seller's name, picture, phone, company and address, and brand and series
 * ids with names. All are Strings passed through getters and setters with no checks, so callers
 * convert ids, prices and yes/no values themselves.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**车源详细信息
 * */
public class CarSourDetailEntity {
    /**
     * Defaults to false, so an unset response reads as a failure.
     */
    private boolean flag;
    private String msg;

    /**
     * The detail arrives as a list with no guaranteed size, so check for null and for empty before
     * reading the first record.
     */
    private List<CarSourDetailData> data;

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

    public List<CarSourDetailData> getData() {
        return data;
    }

    public void setData(List<CarSourDetailData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so a record can only be created through an enclosing
     * CarSourDetailEntity instance.
     */
    public class CarSourDetailData {
        /**
         * The six thumbnails are separate fields, not a list. Code that shows them in turn must
         * read img1thumb through img6thumb one by one and skip any that are null or empty.
         */
        private String img1thumb;
        private String img2thumb;
        private String img3thumb;
        private String img4thumb;
        private String img5thumb;
        private String img6thumb;
        private String Title;
        /**
         * Location, source type, brand and series each keep an id and a name in separate fields.
         * Setting one leaves its partner as it was.
         */
        private String CarLocationID;
        private String CarLocationName;
        private String SourceTypeID;
        /**
         * This record pairs SourceTypeID with SourceType, whereas CarFindDetailData also carries
         * SourceTypeName. Code shared between the two classes must use the accessor that exists on
         * each.
         */
        private String SourceType;
        /**
         * Price is text, so arithmetic or sorting needs it parsed first.
         */
        private String Price;
        private String InsideColor;
        private String OutsideColor;
        /**
         * The capital U in PUblicDate is part of the field and accessor names. Code that matches
         * by name relies on that exact spelling.
         */
        private String PUblicDate;
        private String Config;
        private String SaleLocationName;
        private String UserName;
        private String HeadImgThumb;
        private String BrandID;
        private String BrandName;
        private String Address;
        /**
         * CarSubscription is kept as text with no parsing or checking here.
         */
        private String CarSubscription;
        private String Phone;
        /**
         * IsSpecialOffer and IsOneself are String values rather than booleans, so tests must
         * compare their text.
         */
        private String IsSpecialOffer;
        private String IsOneself;
        private String CompanyName;
        /**
         * UserID identifies the seller separately from UserName. Updating one does not touch the
         * other.
         */
        private String UserID;
        private String CarsID;
        private String CarsName;
        private String CarsTypeID;

        /**
         * The getters and setters below follow no set order relative to the fields. For example,
         * getAddress and getCompanyName come last even though their fields are declared earlier.
         */
        private String CarsTypeName;

        public String getIsOneself() {
            return IsOneself;
        }

        public void setIsOneself(String IsOneself) {
            this.IsOneself = IsOneself;
        }

        public String getHeadImgThumb() {
            return HeadImgThumb;
        }

        public void setHeadImgThumb(String HeadImgThumb) {
            this.HeadImgThumb = HeadImgThumb;
        }

        public String getCarSubscription() {
            return CarSubscription;
        }

        public void setCarSubscription(String CarSubscription) {
            this.CarSubscription = CarSubscription;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getIsSpecialOffer() {
            return IsSpecialOffer;
        }

        public void setIsSpecialOffer(String IsSpecialOffer) {
            this.IsSpecialOffer = IsSpecialOffer;
        }

        public String getImg1thumb() {
            return img1thumb;
        }

        public void setImg1thumb(String img1thumb) {
            this.img1thumb = img1thumb;
        }

        public String getImg2thumb() {
            return img2thumb;
        }

        public void setImg2thumb(String img2thumb) {
            this.img2thumb = img2thumb;
        }

        public String getImg3thumb() {
            return img3thumb;
        }

        public void setImg3thumb(String img3thumb) {
            this.img3thumb = img3thumb;
        }

        public String getImg4thumb() {
            return img4thumb;
        }

        public void setImg4thumb(String img4thumb) {
            this.img4thumb = img4thumb;
        }

        public String getImg5thumb() {
            return img5thumb;
        }

        public void setImg5thumb(String img5thumb) {
            this.img5thumb = img5thumb;
        }

        public String getImg6thumb() {
            return img6thumb;
        }

        public void setImg6thumb(String img6thumb) {
            this.img6thumb = img6thumb;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getCarLocationID() {
            return CarLocationID;
        }

        public void setCarLocationID(String CarLocationID) {
            this.CarLocationID = CarLocationID;
        }

        public String getBrandID() {
            return BrandID;
        }

        public void setBrandID(String BrandID) {
            this.BrandID = BrandID;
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

        public String getSourceType() {
            return SourceType;
        }

        public void setSourceType(String SourceType) {
            this.SourceType = SourceType;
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
        /**
         * Address and CompanyName behave like every other field here: plain text with no
         * validation.
         */
        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }
    }
}
