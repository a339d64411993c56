/*
 * Brand data: the response list under data, plus the fields of one brand row, which are a name,
 * Pid, rName and a selection flag that callers can set.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**品牌：接口返回（data）与列表项（名称、编号、首字母、选中状态）
 * */
public class CarEntity {
    /**
     * Null until filled from outside, since this class has no setter for it.
     */
    private List<CarData> data;
    private String Name;
    private String Pid;
    private String rName;
    private boolean isSelected;

    public List<CarData> getData() {
        return data;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String Pid) {
        this.Pid = Pid;
    }

    public String getrName() {
        return rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * A non-static inner class, so each CarData holds a reference to an enclosing CarEntity; it
     * has getters only, so its fields are filled from outside.
     */
    public class CarData {
        private String Name;
        private String Pbid;

        public String getName() {
            return Name;
        }

        public String getPbid() {
            return Pbid;
        }
    }
}
