/*
 * Models a response with a boolean flag, a message and one IndexData payload that groups four
 * lists: top entries, headlines, IndexNews items and CarBuys items. The element types for three of
 * those lists are nested inside IndexData, while IndexNews is a separate top-level class. Every
 * type here only stores and returns values.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

public class IndexEntity {

    private boolean flag;
    private String msg;
    private IndexData data;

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

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }

    /**
     * IndexData is a non-static inner class, so code that builds one directly needs an existing
     * IndexEntity, written as entity.new IndexData(); each list stays null until its setter runs,
     * so callers check for null before iterating.
     */
    public class IndexData {
        private List<IndexTop> top;
        private List<IndexHeadline> headline;
        private List<IndexNews> news;
        private List<CarBuys> carBuyIng;

        public List<CarBuys> getCarBuyIng() {
            return carBuyIng;
        }

        public void setCarBuyIng(List<CarBuys> carBuyIng) {
            this.carBuyIng = carBuyIng;
        }

        /**
         * CarBuys, IndexHeadline and IndexTop are inner classes of IndexData, so each instance is
         * tied to an IndexData instance rather than directly to IndexEntity.
         */
        public class CarBuys{
            private String BuyMnum;
            private String ID;
            private String Title;
            private String CarImg;

            public String getBuyMnum() {
                return BuyMnum;
            }

            /**
             * The field is assigned without this because the parameter starts lowercase and the
             * field uppercase; renaming the parameter to BuyMnum would make the line assign the
             * parameter to itself and leave the field unchanged.
             */
            public void setBuyMnum(String buyMnum) {
                BuyMnum = buyMnum;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getCarImg() {
                return CarImg;
            }

            public void setCarImg(String carImg) {
                CarImg = carImg;
            }
        }

        public List<IndexTop> getTop() {
            return top;
        }

        public void setTop(List<IndexTop> top) {
            this.top = top;
        }

        public List<IndexHeadline> getHeadline() {
            return headline;
        }

        public void setHeadline(List<IndexHeadline> headline) {
            this.headline = headline;
        }

        public List<IndexNews> getNews() {
            return news;
        }

        public void setNews(List<IndexNews> news) {
            this.news = news;
        }

        public class IndexHeadline {
            private String ID;
            private String Title;

            public String getID() {
                return ID;
            }

            public void setID(String id) {
                this.ID = id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                this.Title = title;
            }

        }

        public class IndexTop {
            /**
             * The three link fields are plain strings with no check that Linktype and Linkarg
             * agree; interpreting them is left to the caller.
             */
            private String Imgurl;
            private String Linktype;
            private String Linkarg;

            public String getImgurl() {
                return Imgurl;
            }

            public void setImgurl(String imgurl) {
                this.Imgurl = imgurl;
            }

            public String getLinktype() {
                return Linktype;
            }

            public void setLinktype(String linktype) {
                this.Linktype = linktype;
            }

            public String getLinkarg() {
                return Linkarg;
            }

            public void setLinkarg(String linkarg) {
                this.Linkarg = linkarg;
            }

        }

    }
}
