/*
 * Exterior color response: a list of rows, each with a color name and a select flag.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**外观颜色
 * */
public class OutsideColorEntity {
    private List<OutsideColorData> data;

    public List<OutsideColorData> getData() {
        return data;
    }

    public class OutsideColorData {
        private String ColorName;
        /**
         * Starts false; callers change it with setSelect while ColorName stays as it was filled.
         */
        private boolean select;

        public String getColorName() {
            return ColorName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
