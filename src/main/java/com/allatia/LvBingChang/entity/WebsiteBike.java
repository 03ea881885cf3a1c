/*
 * Serializable record of one bike with a pile number, an info id and a rental status, each with a
 * plain accessor pair.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

public class WebsiteBike implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long bikepile_no;
	private String bike_info_id;
	/**
	 * Primitive int, so an unset status reads as 0, while the Long and String fields read as null.
	 */
	private int rental_status;

	public String getBike_info_id() {
		return bike_info_id;
	}

	public void setBike_info_id(String bike_info_id) {
		this.bike_info_id = bike_info_id;
	}

	public int getRental_status() {
		return rental_status;
	}

	public void setRental_status(int rental_status) {
		this.rental_status = rental_status;
	}

	public Long getBikepile_no() {
		return bikepile_no;
	}

	public void setBikepile_no(Long bikepile_no) {
		this.bikepile_no = bikepile_no;
	}
}
