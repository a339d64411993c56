/*
 * Spec response: a list of rows with an ID, a name and a select flag that callers can change.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**规格
 * */
public class NormsEntity {
    private List<NormsData> data;

    public List<NormsData> getData() {
        return data;
    }

    public class NormsData {
        private String ID;
        private String Name;
        /**
         * Starts false; it is the only field in the row that callers can change.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
