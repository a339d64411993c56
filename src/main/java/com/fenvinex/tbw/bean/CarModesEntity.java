/*
 * Car model response: a list of rows, each with Mid, name and price strings and a select flag for
 * the client.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**车型
 * */
public class CarModesEntity {
    private List<CarModesData> data;

    public List<CarModesData> getData() {
        return data;
    }

    public class CarModesData {
        private String Mid;
        private String Name;
        private String Price;
        /**
         * Defaults to false; it is the only field a caller can change, so marking a model does not
         * touch the response values.
         */
        private boolean select;

        public String getMid() {
            return Mid;
        }

        public String getName() {
            return Name;
        }

        public String getPrice() {
            return Price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
