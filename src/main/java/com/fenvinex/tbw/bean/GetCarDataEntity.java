/*
 * Holds one car record as twelve string properties, each with a plain getter and setter and no
 * validation or conversion. Every value is a String, so callers that need numbers or dates must
 * parse them, and any field is null until its setter runs.
 */
package com.fenvinex.tbw.bean;

public class GetCarDataEntity {

    /**
     * Field names keep their exact capitalised spelling; a reflection-based JSON mapper such as
     * Gson, with default settings, uses the field name as the key, so renaming a field changes
     * which key fills it.
     */
    private String PayType;
    private String StatusName;
    private String BuyState;
    private String ID;
    private String Title;
    private String Config;
    private String TimeoutDay;
    private String Price;
    /**
     * The uneven capitals in PUblicDate belong to the field name and are repeated in both accessor
     * names, so change the field and its accessors together or not at all.
     */
    private String PUblicDate;
    private String OutsideColor;
    private String InsideColor;
    private String CarLocationName;

    public String getPayType() {
        return PayType;
    }

    /**
     * Setters store the argument as given, so passing null clears a value and nothing is trimmed
     * or checked.
     */
    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getBuyState() {
        return BuyState;
    }

    public void setBuyState(String BuyState) {
        this.BuyState = BuyState;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String Config) {
        this.Config = Config;
    }

    public String getTimeoutDay() {
        return TimeoutDay;
    }

    public void setTimeoutDay(String TimeoutDay) {
        this.TimeoutDay = TimeoutDay;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPUblicDate() {
        return PUblicDate;
    }

    public void setPUblicDate(String PUblicDate) {
        this.PUblicDate = PUblicDate;
    }

    public String getOutsideColor() {
        return OutsideColor;
    }

    public void setOutsideColor(String OutsideColor) {
        this.OutsideColor = OutsideColor;
    }

    public String getInsideColor() {
        return InsideColor;
    }

    public void setInsideColor(String InsideColor) {
        this.InsideColor = InsideColor;
    }

    public String getCarLocationName() {
        return CarLocationName;
    }

    public void setCarLocationName(String CarLocationName) {
        this.CarLocationName = CarLocationName;
    }
}
