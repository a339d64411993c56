/*
 * Order submission result: a msg string and rows carrying the new OrderID.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**提交订单返回
 * */
public class SubmitEntity {
    private String msg;
    private List<SubmitData> data;

    public String getMsg() {
        return msg;
    }

    public List<SubmitData> getData() {
        return data;
    }

    /**
     * OrderID is a String, so callers pass it on as text.
     */
    public class SubmitData {
        private String OrderID;

        public String getOrderID() {
            return OrderID;
        }
    }
}
