/*
 * Profile response: a flag, a message and a list of rows holding eleven string profile fields such
 * as the address, names, city, company, head image, mobile and description.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**个人资料
 * */
public class PersonInfoEntity {
    private boolean flag;
    private String msg;
    private List<PersonInfoData> data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<PersonInfoData> getData() {
        return data;
    }

    /**
     * Every field is a String with a getter only, so CityID is text rather than a number and is
     * set only from outside this class.
     */
    public class PersonInfoData {
        private String Address;
        private String UserName;
        /**
         * CityID and CityName come as two separate strings, and nothing here keeps them
         * consistent.
         */
        private String CityID;
        private String CityName;
        private String CompanyName;
        private String HeadImgThumb;
        private String Mobile;
        private String UserBrands;
        /**
         * CommerceType is kept as a raw string, not as an enum or a number.
         */
        private String CommerceType;
        private String Description;
        private String NickName;

        public String getAddress() {
            return Address;
        }

        public String getUserName() {
            return UserName;
        }

        public String getCityID() {
            return CityID;
        }

        public String getCityName() {
            return CityName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getHeadImgThumb() {
            return HeadImgThumb;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getUserBrands() {
            return UserBrands;
        }

        public String getCommerceType() {
            return CommerceType;
        }

        public String getDescription() {
            return Description;
        }

        public String getNickName() {
            return NickName;
        }
    }
}
