/*
 * Adds one BikeBalance payload, resultContent, to BaseBean; it stays null until the setter runs.
 */
package com.allatia.LvBingChang.entity;

/**
 * 骑行余额返回实体
 */
public class BikeBalanceBean extends BaseBean {

  private BikeBalance resultContent;

  public BikeBalance getResultContent() {
    return resultContent;
  }

  public void setResultContent(BikeBalance resultContent) {
    this.resultContent = resultContent;
  }
}
