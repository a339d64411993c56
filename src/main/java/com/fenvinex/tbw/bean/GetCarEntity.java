/*
 * Car search list response: a msg string and a list of GetCarDataEntity rows.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**寻车列表
 * */
public class GetCarEntity {
    private String msg;
    private List<GetCarDataEntity> data;

    public String getMsg() {
        return msg;
    }

    public List<GetCarDataEntity> getData() {
        return data;
    }
}
