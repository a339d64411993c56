/*
 * System messages: a msg string and rows with a publish time, a title and content.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**系统消息
 * */
public class SystemEntity {
    private String msg;
    private List<SystemData> data;

    public String getMsg() {
        return msg;
    }

    public List<SystemData> getData() {
        return data;
    }

    /**
     * Static, unlike the other rows, so a SystemData can be created without a SystemEntity, and
     * its setters let callers build rows themselves.
     */
    public static class SystemData {
        /**
         * PuTime is a String, so any ordering by time needs parsing first.
         */
        private String PuTime;
        private String Title;
        private String Content;

        public String getPuTime() {
            return PuTime;
        }

        public void setPuTime(String PuTime) {
            this.PuTime = PuTime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
