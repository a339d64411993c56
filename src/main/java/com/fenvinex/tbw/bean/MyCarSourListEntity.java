/*
 * The user's own car source list: a msg string and rows with id, title, location, price, read
 * count, thumbnail and a select flag.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**我的车源列表
 * */
public class MyCarSourListEntity {
    private String msg;
    private List<MyCarSourListData> data;

    public String getMsg() {
        return msg;
    }

    public List<MyCarSourListData> getData() {
        return data;
    }

    /**
     * Has the same display fields as the other car source rows, plus select, which lets a screen
     * mark rows without changing the response data.
     */
    public class MyCarSourListData {
        private String ID;
        private String Title;
        private String CarLocationName;
        private String Price;
        private String ReadCount;
        private String imgThumb;
        /**
         * Defaults to false, and it is the only field with a setter.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getCarLocationName() {
            return CarLocationName;
        }

        public String getPrice() {
            return Price;
        }

        public String getReadCount() {
            return ReadCount;
        }

        public String getImgThumb() {
            return imgThumb;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
