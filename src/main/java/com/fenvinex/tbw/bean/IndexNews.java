/*
 * Holds one news entry as five strings with plain accessors and is the element type of the news
 * list in IndexEntity.IndexData. Publishtime and Browsecnt are kept as text, so any numeric or
 * date use needs parsing first.
 */
package com.fenvinex.tbw.bean;

public class IndexNews {

    private String Publishtime;
    private String Browsecnt;
    private String Titleimg_thumb;
    private String CarId;
    private String Title;

    public String getPublishtime() {
        return Publishtime;
    }

    public void setPublishtime(String Publishtime) {
        this.Publishtime = Publishtime;
    }

    public String getBrowsecnt() {
        return Browsecnt;
    }

    public void setBrowsecnt(String Browsecnt) {
        this.Browsecnt = Browsecnt;
    }

    public String getTitleimg_thumb() {
        return Titleimg_thumb;
    }

    public void setTitleimg_thumb(String Titleimg_thumb) {
        this.Titleimg_thumb = Titleimg_thumb;
    }

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String CarId) {
        this.CarId = CarId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
