/*
 * Carries the result code and message fields shared by JSON responses.
 */
package com.fenvinex.tbw.bean.jsonbean;

public class BaseBean {
    public int result;
    public String msg;
}
