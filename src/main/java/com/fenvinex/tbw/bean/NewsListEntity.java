/*
 * News list response: a msg string and a list of IndexNews rows.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**资讯列表
 * */
public class NewsListEntity {
    private String msg;
    private List<IndexNews> data;

    public String getMsg() {
        return msg;
    }

    public List<IndexNews> getData() {
        return data;
    }
}
