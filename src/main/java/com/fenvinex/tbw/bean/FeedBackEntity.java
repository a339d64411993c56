/*
 * Feedback submission result that carries only a message string.
 */
package com.fenvinex.tbw.bean;

/**意见反馈返回
 * */
public class FeedBackEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
