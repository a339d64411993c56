/*
 * Minimal response shape: flag is public and read directly, while msg is read only through getMsg.
 */
package com.fenvinex.tbw.bean;

/**通用返回（flag、msg）
 * */
public class BaseEntity {
    public boolean flag;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
