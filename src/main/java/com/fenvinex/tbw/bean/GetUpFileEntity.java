/*
 * Order file response: a msg string and rows, each holding one string with the file addresses.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**订单文件（OrderFileURL 为逗号分隔的地址）
 * */
public class GetUpFileEntity {
    private String msg;
    private List<GetUpFileData> data;

    public String getMsg() {
        return msg;
    }

    public List<GetUpFileData> getData() {
        return data;
    }

    public class GetUpFileData {
        /**
         * A single string per row, so the caller has to split it to get each address.
         */
        private String OrderFileURL;

        public String getOrderFileURL() {
            return OrderFileURL;
        }
    }
}
