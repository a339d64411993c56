/*
 * Callback run once a contact is chosen, with the chosen object and its position.
 */
package com.fenvinex.tbw.interfaces;

/**
 * function:从联系人选择完成监听
 */
public interface ISelectContactListener {
    void onSelectCompleted(Object obj, int position);
}
