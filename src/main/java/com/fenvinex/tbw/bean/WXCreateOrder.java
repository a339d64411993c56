/*
 * Payment order creation result: a flag, a message and one data object with the parameters needed
 * to start payment.
 */
package com.fenvinex.tbw.bean;

/**微信统一下单返回
 * */
public class WXCreateOrder {
    private boolean flag;
    private String msg;
    private WXEntity data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public WXEntity getData() {
        return data;
    }

    /**
     * Every parameter is a String, Timestamp included; data is a single object and stays null
     * until filled.
     */
    public class WXEntity {
        private String ParnerId;
        private String PrepayId;
        private String NonceStr;
        private String Timestamp;
        private String Sign;

        public String getParnerId() {
            return ParnerId;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public String getSign() {
            return Sign;
        }
    }
}
