/*
 * Serializable pricing configuration: an id, two Long dates, an order string, and seven Double
 * values covering a free period, a minimum billing unit, a cost cap and per-hour costs for the
 * first, second, third and later hours. Every field is boxed and has a matching getter and setter.
 * No charge is computed in this class, so any tiered fee must be worked out by the code that reads
 * these values.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

public class PayRules implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long createDate;

    private Long modifyDate;

    /**
     * A String, so sorting on it compares text, not numbers: "10" sorts before "9".
     */
    private String order;

    /**
     * Boxed Doubles: any of these can be null when no value was set, so unboxing one in arithmetic
     * throws NullPointerException.
     */
    private Double freeMinutes; // 免费时长

    private Double minUnit; // 最小计费单元

    private Double maxCost; // 最大计费封顶

    private Double costOfFirstHour; // 第一个小时的费用

    private Double costOfSecondHour; // 第二个小时的费用

    private Double costOfThirdHour; // 第三个小时的费用

    private Double costExceedThirdHour; // 超过三小时的费用

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public Double getFreeMinutes() {
        return freeMinutes;
    }

    public void setFreeMinutes(Double freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public Double getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(Double minUnit) {
        this.minUnit = minUnit;
    }

    public Double getMaxCost() {
        return maxCost;
    }

    public void setMaxCost(Double maxCost) {
        this.maxCost = maxCost;
    }

    public Double getCostOfFirstHour() {
        return costOfFirstHour;
    }

    public void setCostOfFirstHour(Double costOfFirstHour) {
        this.costOfFirstHour = costOfFirstHour;
    }

    public Double getCostOfSecondHour() {
        return costOfSecondHour;
    }

    public void setCostOfSecondHour(Double costOfSecondHour) {
        this.costOfSecondHour = costOfSecondHour;
    }

    public Double getCostOfThirdHour() {
        return costOfThirdHour;
    }

    public void setCostOfThirdHour(Double costOfThirdHour) {
        this.costOfThirdHour = costOfThirdHour;
    }

    public Double getCostExceedThirdHour() {
        return costExceedThirdHour;
    }

    public void setCostExceedThirdHour(Double costExceedThirdHour) {
        this.costExceedThirdHour = costExceedThirdHour;
    }
}
