/*
 * Builds the request addresses for the member and bike-site endpoints by appending each relative
 * path to one shared host constant, so changing HOST moves every endpoint at once.
 */
package com.allatia.LvBingChang.Contact;

/**
 * 接口地址
 */
public class AppUrl {

	public static class Api {
		private static final String HOST = "https://api.bikeservice.example/app/";
		/** 骑行余额 */
		public static final String MEMBER_BIKE_BALANCE = HOST + "member/bikeBalance.jhtml";
		/** 按名称搜索站点 */
		public static final String BIKE_SITEINFOMATION = HOST + "bikeSite/siteInfomation.jhtml";
		/** 站点车辆 */
		public static final String SITEINFO = HOST + "bikeSite/siteInfo.jhtml";
		/** 周边站点 */
		public static final String MEMBER_BIKE_AROUNDSITE = HOST + "member/aroundSite.jhtml";
	}
}
