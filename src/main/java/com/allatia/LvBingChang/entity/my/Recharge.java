/*
 * Serializable, read-only set of payment order fields: partner, seller and trade number, subject,
 * body, notify address and fee. total_fee is held as a String, so callers must parse it before
 * doing arithmetic.
 */
package com.allatia.LvBingChang.entity.my;

import java.io.Serializable;

/**
 * 支付宝订单信息
 */
public class Recharge implements Serializable {
	private static final long serialVersionUID = 1L;
	private String partner;
	private String seller_id;
	private String out_trade_no;
	private String subject;
	private String body;
	private String total_fee;
	private String notify_url;

	public String getPartner() {
		return partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}
}
