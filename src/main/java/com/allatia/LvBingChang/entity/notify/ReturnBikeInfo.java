/*
 * Carries the order details for a returned bike: bill amount, ride distance, and the places and
 * times of booking, pickup and return. Because it is Serializable, it can be passed between
 * components or stored as one object. Values only move through plain getters and setters, with no
 * checks or derived values.
 */
package com.allatia.LvBingChang.entity.notify;

import java.io.Serializable;

/**
 * 还车时工单信息
 */
public class ReturnBikeInfo implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private double amount;// 账单金额

    private String returnPlace;// 还车地点

    /**
     * Times are boxed Long and stay null when unset, while amount and length are primitive doubles
     * that default to 0.
     */
    private Long returnTime;// 还车时间

    private Long getTime;// 取车时间

    private Long appointedTime;// 约车时间

    private double length;// 骑行距离

    private String appointedPlace;// 约车地点

    private String getPlace;// 取车地点

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getReturnPlace() {
        return returnPlace;
    }

    public void setReturnPlace(String returnPlace) {
        this.returnPlace = returnPlace;
    }

    public Long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(Long returnTime) {
        this.returnTime = returnTime;
    }

    public Long getGetTime() {
        return getTime;
    }

    public void setGetTime(Long getTime) {
        this.getTime = getTime;
    }

    public Long getAppointedTime() {
        return appointedTime;
    }

    public void setAppointedTime(Long appointedTime) {
        this.appointedTime = appointedTime;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public String getAppointedPlace() {
        return appointedPlace;
    }

    public void setAppointedPlace(String appointedPlace) {
        this.appointedPlace = appointedPlace;
    }

    public String getGetPlace() {
        return getPlace;
    }

    public void setGetPlace(String getPlace) {
        this.getPlace = getPlace;
    }

}
