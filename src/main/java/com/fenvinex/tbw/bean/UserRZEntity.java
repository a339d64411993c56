/*
 * User certification state: a flag and one data object with IsCertify.
 */
package com.fenvinex.tbw.bean;

/**用户认证状态
 * */
public class UserRZEntity {
    private boolean flag;
    private UserRZData data;

    public boolean isFlag() {
        return flag;
    }

    public UserRZData getData() {
        return data;
    }

    public class UserRZData {
        /**
         * A String, not a boolean, so callers must compare its text.
         */
        private String IsCertify;

        public String getIsCertify() {
            return IsCertify;
        }
    }
}
