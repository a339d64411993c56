/*
 * Car source push messages: a msg string and rows with an ID, a title, a price and a location.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**车源推送消息
 * */
public class SystemCarLibEntity {
    private String msg;
    private List<SystemCarLib> data;

    public String getMsg() {
        return msg;
    }

    public List<SystemCarLib> getData() {
        return data;
    }

    /**
     * A non-static inner class with string getters only, so it is filled only from outside this
     * class; Price stays as text.
     */
    public class SystemCarLib {
        private String ID;
        private String Title;
        private String Price;
        private String CarLocationName;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getPrice() {
            return Price;
        }

        public String getCarLocationName() {
            return CarLocationName;
        }
    }
}
