/*
 * Wraps a flag, a message and a list of InsideColorData entries, each with an ID, a colour name
 * and a select marker.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class InsideColorEntity {

    private boolean flag;
    private String msg;
    private List<InsideColorData> data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<InsideColorData> getData() {
        return data;
    }

    public void setData(List<InsideColorData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building an entry in code needs an existing InsideColorEntity, as
     * in entity.new InsideColorData().
     */
    public class InsideColorData {

        private String ID;
        private String ColorName;
        /**
         * select starts false for each new entry and changes only through setSelect, so a list can
         * track which entries are marked without touching the string fields.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getColorName() {
            return ColorName;
        }

        public void setColorName(String ColorName) {
            this.ColorName = ColorName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
