/*
 * Holds a friend list response together with fields for a single friend. msg, flag and data are
 * public and read directly, while FriendUserID, ICONUrl, name and rName sit behind getters and
 * setters. FriendEntity rows expose public String fields with no accessors.
 */
package com.fenvinex.tbw.bean;

import java.util.List;

/**好友json
 * */
public class FriendJson {
  public String msg;
  /**
   * Public and defaulting to false, so a response whose flag was never set reads as a failure.
   */
  public boolean flag;

  private String FriendUserID;
  private String ICONUrl;
  private String name;
  private String rName;

  public List<FriendEntity> data;

  public String getICONUrl() {
    return ICONUrl;
  }

  public void setICONUrl(String ICONUrl) {
    this.ICONUrl = ICONUrl;
  }

  public String getFriendUserID() {
    return FriendUserID;
  }

  public void setFriendUserID(String FriendUserID) {
    this.FriendUserID = FriendUserID;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The getter name keeps a lowercase r after get, matching the field rName as spelled.
   */
  public String getrName() {
    return rName;
  }

  public void setrName(String rName) {
    this.rName = rName;
  }

  /**
   * Non-static inner class with public fields that are set and read directly, so any code can
   * change a row without going through a setter.
   */
  public class FriendEntity {
    public String UserID;
    public String FriendUserID;
    public String CreateTime;
    public String Remark;
    public String ICONUrl;
  }
}
