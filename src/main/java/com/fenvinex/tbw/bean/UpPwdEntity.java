/*
 * Password change result that carries only a message string.
 */
package com.fenvinex.tbw.bean;

/**修改密码返回
 * */
public class UpPwdEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
