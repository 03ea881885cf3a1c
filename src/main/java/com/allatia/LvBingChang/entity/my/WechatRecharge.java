package com.allatia.LvBingChang.entity.my;

/**
 * 微信充值信息
 */
public class WechatRecharge {
}
