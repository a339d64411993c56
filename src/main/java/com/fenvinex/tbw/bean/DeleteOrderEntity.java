/*
 * Result of cancelling an order: a success flag and a message.
 */
package com.fenvinex.tbw.bean;

/**取消订单返回
 * */
public class DeleteOrderEntity {
    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
