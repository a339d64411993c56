/*
 * Search suggestion response: a list of rows, each holding one Name string.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**搜索联想关键字
 * */
public class KeyEntity {
    private List<KeyData> data;

    public List<KeyData> getData() {
        return data;
    }

    public class KeyData {
        private String Name;

        public String getName() {
            return Name;
        }
    }
}
