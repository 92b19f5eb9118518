/*
 * Describes an order open for grabbing: route points as WayPointData, extra services, contact
 * details, distance, integer price parts, timing strings and two Boolean flags. DepartureTime,
 * AddTime and ServerTime are unparsed strings, so any countdown or comparison must parse them
 * elsewhere. cdTime is the only field initialised to a non-default value, 60, and setCdTime
 * replaces it per instance.
 */
package com.lordator.truck.driver.model;

import java.util.List;

public class GrabOrderData extends Data {


    private String OrderID;
    private String DepartureTime;
    /**
     * Distance and prices are whole ints, with no fractional part or currency unit stored.
     */
    private int Kilometers;
    private int OriginPrice;
    private int AllowancePrice;
    private int TipPrice;
    private String Messages;
    private String ContactName;
    private String ContactPhone;
    /**
     * Boxed Boolean, so it is null until set; unboxing it in a condition then throws
     * NullPointerException.
     */
    private Boolean IsDesignateOrder;
    private String AddTime;
    private String ServerTime;
    private Boolean IsRightNow;
    /**
     * Both lists are null until set, not empty, so iterate them only after a null check.
     */
    private List<WayPointData> WayPointList;
    private List<AdditionalServicesData> AdditionalServices;
    private int cdTime = 60;



    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public int getCdTime() {
        return cdTime;
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    /**
     * Returns the wrapper as is, which may be null.
     */
    public Boolean getIsRightNow() {
        return IsRightNow;
    }

    public void setIsRightNow(Boolean IsRightNow) {
        this.IsRightNow = IsRightNow;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public Boolean getIsDesignateOrder() {
        return IsDesignateOrder;
    }

    public void setIsDesignateOrder(Boolean IsDesignateOrder) {
        this.IsDesignateOrder = IsDesignateOrder;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setDepartureTime(String DepartureTime) {
        this.DepartureTime = DepartureTime;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setKilometers(int Kilometers) {
        this.Kilometers = Kilometers;
    }

    public int getKilometers() {
        return Kilometers;
    }

    public void setOriginPrice(int OriginPrice) {
        this.OriginPrice = OriginPrice;
    }

    public int getOriginPrice() {
        return OriginPrice;
    }

    public void setAllowancePrice(int AllowancePrice) {
        this.AllowancePrice = AllowancePrice;
    }

    public int getAllowancePrice() {
        return AllowancePrice;
    }

    public void setTipPrice(int TipPrice) {
        this.TipPrice = TipPrice;
    }

    public int getTipPrice() {
        return TipPrice;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }

    public String getMessages() {
        return Messages;
    }

    public List<WayPointData> getWayPointList() {
        return WayPointList;
    }

    public void setWayPointList(List<WayPointData> wayPointList) {
        WayPointList = wayPointList;
    }

    public List<AdditionalServicesData> getAdditionalServices() {
        return AdditionalServices;
    }

    public void setAdditionalServices(List<AdditionalServicesData> additionalServices) {
        AdditionalServices = additionalServices;
    }

}
