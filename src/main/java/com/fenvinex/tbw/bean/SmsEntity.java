/*
 * Code and phone check response: a flag and a list of rows, each with a Code string.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**验证码、手机号校验返回
 * */
public class SmsEntity {
    private boolean flag;
    private List<SmsData> data;

    public boolean isFlag() {
        return flag;
    }

    public List<SmsData> getData() {
        return data;
    }

    public class SmsData {
        private String Code;

        public String getCode() {
            return Code;
        }
    }
}
