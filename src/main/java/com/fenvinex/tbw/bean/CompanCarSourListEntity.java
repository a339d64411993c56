/*
 * Company car source list response: a msg string and rows with the same fields as the general car
 * source rows, kept in a separate type.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**公司车源列表
 * */
public class CompanCarSourListEntity {
    private String msg;
    private List<CompanCarSourListData> data;

    public String getMsg() {
        return msg;
    }

    public List<CompanCarSourListData> getData() {
        return data;
    }

    /**
     * All six fields are Strings with getters only, so they are set only from outside this class,
     * and the numeric ones need parsing before use.
     */
    public class CompanCarSourListData {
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
