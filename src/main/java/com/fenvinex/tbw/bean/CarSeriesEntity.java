/*
 * Car series response: a list of rows with Psid and Psname, plus a select flag that callers can
 * change.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**车系
 * */
public class CarSeriesEntity {
    private List<CarSeriseData> data;

    public List<CarSeriseData> getData() {
        return data;
    }

    public class CarSeriseData {
        private String Psid;
        private String Psname;
        /**
         * Defaults to false; this is the only field that has a setter.
         */
        private boolean select;

        public String getPsid() {
            return Psid;
        }

        public String getPsname() {
            return Psname;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
