/*
 * Holds a flag, a message and a list of Data entries whose fields are public, plus a private num
 * marker reached through its accessors.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class NewFriendJson{

    public boolean flag;
    public String msg;
    public List<NewFriendJson.Data> data;

    public class Data{
        private boolean num = false;
        public String ApplyID;
        public String FriendUserID;
        public String UserName;
        public String ICONUrl;
        public String IsFriend;
        public String CreateTime;
        public String Remark;
        public String ApplyFlag;

        public boolean getNum() {
            return num;
        }

        /**
         * The Boolean argument is unboxed into the primitive field, so setNum(null) throws
         * NullPointerException.
         */
        public void setNum(Boolean num) {
            this.num = num;
        }
    }
}
