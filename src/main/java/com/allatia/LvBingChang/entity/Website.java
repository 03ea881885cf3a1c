/*
 * Serializable site record that is passed between screens as an Intent extra. distance is a string
 * in metres that adapters print as it is. haveBike and rentalBike count the bikes available to
 * rent and the places to return one.
 */
package com.allatia.LvBingChang.entity;

import java.io.Serializable;

/**
 * 站点
 */
public class Website implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private double latitude;
	private double longitude;
	private String distance;// 距离(米)
	private int haveBike;// 可租
	private int rentalBike;// 可还
	private String location;// 地址

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getDistance() {
		return distance;
	}

	public int getHaveBike() {
		return haveBike;
	}

	public int getRentalBike() {
		return rentalBike;
	}

	public String getLocation() {
		return location;
	}
}
