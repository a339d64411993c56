/*
 * Read-only holder for payment order parameters. The outer data field wraps an AlPayData whose
 * capitalised private fields have getters only. With no setters or constructors, the values can
 * only be filled by reflection, as a deserializer does.
 */
package com.fenvinex.tbw.bean;

/**支付宝支付参数
 * */
public class AlPayEntity {
    private AlPayData data;

    public AlPayData getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AlPayEntity.
     */
    public class AlPayData {
        private String Subject;
        private String Body;
        private String Total_fee;
        private String Partner;
        private String Seller;
        private String Out_trade_no;
        private String Notify_url;
        private String It_b_pay;
        private String Rsa_key;

        public String getSubject() {
            return Subject;
        }

        public String getBody() {
            return Body;
        }

        public String getTotal_fee() {
            return Total_fee;
        }

        public String getPartner() {
            return Partner;
        }

        public String getSeller() {
            return Seller;
        }

        public String getOut_trade_no() {
            return Out_trade_no;
        }

        public String getNotify_url() {
            return Notify_url;
        }

        public String getIt_b_pay() {
            return It_b_pay;
        }

        public String getRsa_key() {
            return Rsa_key;
        }
    }
}
