/*
 * Friend search response; the list and most row fields are public and are read directly.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**搜索好友
 * */
public class KeyFriendEntity {
    public List<KeyFriendEntity.Data> data;

    public class Data {
        /**
         * num is the only private field and is set from the client; IsFriend is a String, not a
         * boolean.
         */
        private boolean num;
        public String UserID;
        public String UserName;
        public String ICONUrl;
        public String IsFriend;

        public boolean getNum() {
            return num;
        }

        public void setNum(boolean num) {
            this.num = num;
        }
    }
}
