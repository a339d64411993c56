/*
 * Car source list response: a msg string and a list of rows, each with id, title, location, price,
 * read count and thumbnail address.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**车源列表
 * */
public class CarSourListEntity {
    private String msg;
    private List<CarSourData> data;

    public String getMsg() {
        return msg;
    }

    public List<CarSourData> getData() {
        return data;
    }

    /**
     * Every value, Price and ReadCount included, is a String, so the caller must parse any value
     * it uses as a number; each row holds a reference to its enclosing entity.
     */
    public class CarSourData {
        private String ID;
        private String Title;
        private String CarLocationName;
        private String Price;
        private String ReadCount;
        private String imgThumb;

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
    }
}
