/*
 * Login result: a flag, a message and a list of user rows holding the id, login type and password
 * strings.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**登录返回
 * */
public class LoginEntity {
    private boolean flag;
    private String msg;
    private List<LoginData> data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<LoginData> getData() {
        return data;
    }

    /**
     * A non-static inner class with getters only, so its values are set only from outside this
     * class.
     */
    public class LoginData {
        private String UserID;
        private String UserloginType;
        private String UserPwd;

        public String getUserID() {
            return UserID;
        }

        public String getUserloginType() {
            return UserloginType;
        }

        public String getUserPwd() {
            return UserPwd;
        }
    }
}
