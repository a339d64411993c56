/*
 * Upload token response: a flag and one data object holding the token string.
 */
package com.fenvinex.tbw.bean;

/**七牛上传凭证
 * */
public class QiNiuToken {
    private boolean flag;
    /**
     * A single object rather than a list, unlike most of the other responses, and null until
     * filled.
     */
    private QiNiuTokenData data;

    public boolean isFlag() {
        return flag;
    }

    public QiNiuTokenData getData() {
        return data;
    }

    public class QiNiuTokenData {
        private String QnTokeStr;

        public String getQnTokeStr() {
            return QnTokeStr;
        }
    }
}
