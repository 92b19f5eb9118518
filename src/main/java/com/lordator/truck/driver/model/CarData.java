/*
 * Describes one vehicle type: an int ID, a title, load and size text, starting and per-kilometre
 * prices, an image source and an Index. All of them are set and read through plain accessors.
 */
package com.lordator.truck.driver.model;

public class CarData extends Data {


    private int ID;
    private String Title;
    /**
     * Weight and size are Strings, so comparing or computing with them needs parsing first.
     */
    private String CarryWeight;
    private String LengthHeight;
    /**
     * Prices are whole ints; no fractional part or currency unit is stored.
     */
    private int StartPrice;
    private int UnitKmPrice;
    /**
     * Only a string reference; nothing here loads or checks the image.
     */
    private String ImageSrc;
    private int Index;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCarryWeight() {
        return CarryWeight;
    }

    public void setCarryWeight(String CarryWeight) {
        this.CarryWeight = CarryWeight;
    }

    public String getLengthHeight() {
        return LengthHeight;
    }

    public void setLengthHeight(String LengthHeight) {
        this.LengthHeight = LengthHeight;
    }

    public int getStartPrice() {
        return StartPrice;
    }

    public void setStartPrice(int StartPrice) {
        this.StartPrice = StartPrice;
    }

    public int getUnitKmPrice() {
        return UnitKmPrice;
    }

    public void setUnitKmPrice(int UnitKmPrice) {
        this.UnitKmPrice = UnitKmPrice;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(String ImageSrc) {
        this.ImageSrc = ImageSrc;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }
}
