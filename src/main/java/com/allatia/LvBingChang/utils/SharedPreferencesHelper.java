/*
 * Wraps one SharedPreferences file, named by AppGlobal.share_xml, in a lazily created singleton.
 * It offers string and boolean get/put, batch put and remove, and typed accessors. These cover
 * search history, per-phone lock keys, and the login user, login info and location, which are
 * stored as Gson JSON strings. Every write calls commit, so it is stored synchronously before the
 * method returns. Accessors read through mInstance.sp, so getInstance must have run first. A
 * missing key reads as "", which Gson turns into null for the typed getters.
 */
package com.allatia.LvBingChang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.allatia.LvBingChang.constants.AppGlobal;
import com.allatia.LvBingChang.entity.LoginInfo;
import com.allatia.LvBingChang.entity.UserBean;
import com.allatia.LvBingChang.entity.UserGDLocationBean;
import com.allatia.LvBingChang.entity.UserLocationBean;

public class SharedPreferencesHelper {
	// 检索历史
	public static final String search_history_Key = "search_history_Key";
	// 路线检索历史
	public static final String search_route_history_Key = "search_route_history_Key";

	// 登录用户信息
	public static final String User_Bean = "login_bean";
	public static final String User_Token_EXPIRE = "user_token_expire";
	public static final String User_Token = "user_token";
	public static final String LOGIN_AUTO = "login_auto";
	public static final String User_Info = "user_info";

	// 只提示一次
	public static final String Msg_Show = "0";

	// 保存用户租车张数
	public static final String User_Rent_Bean = "user_rent_bean";
	// 保存锁的key
	public static final String Lock_Key = "lock_key";
	// 锁开关免责声明
	public static final String Lock_Switch = "lock_whether";

	// 保存坐标数据
	public static final String User_Location = "UserLocation";

	private static SharedPreferencesHelper mInstance = null;
	private SharedPreferences sp = null;

	private SharedPreferencesHelper(Context context) {
		sp = context.getSharedPreferences(AppGlobal.share_xml,
				Context.MODE_PRIVATE);
	}

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static SharedPreferencesHelper getInstance(Context context) {
		// Double-checked creation: only the first caller's Context is used, and later Contexts are
		// ignored.
		if (mInstance == null) {
			synchronized (SharedPreferencesHelper.class) {
				if (mInstance == null) {
					mInstance = new SharedPreferencesHelper(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取锁的秘钥
	 * 
	 * @param markPhone
	 * @return
	 */
	public String getLockKey(String markPhone) {
		// The key is the prefix, an underscore and the phone mark. For example, "138" gives
		// "lock_key_138", so each phone has its own secret.
		return getValue(Lock_Key + "_" + markPhone);
	}

	/**
	 * 存储锁秘钥
	 * 
	 * @param markPhone
	 * @param lockKey
	 *            存入的秘钥
	 */
	public void putLockKey(String markPhone, String lockKey) {
		putValue(Lock_Key + "_" + markPhone, lockKey);
	}

	public String getSearchHistoryKey() {
		return getValue(search_history_Key);
	}

	/**
	 * 存储检索历史
	 * 
	 * @param search_history_Key
	 */
	public void putSearchHistoryKey(String search_history_Key) {
		// The parameter shadows the constant, so the class-qualified name is needed to use the
		// constant as the key rather than the value.
		putValue(SharedPreferencesHelper.search_history_Key, search_history_Key);
	}

	public String getSearchRouteHistoryKey() {
		return getValue(search_route_history_Key);
	}

	/**
	 * 存储路线检索历史
	 * 
	 * @param search_history_Key
	 */
	public void putSearchRouteHistoryKey(String search_history_Key) {
		putValue(search_route_history_Key, search_history_Key);
	}

	/**
	 * 清空路线检索
	 * 
	 */
	public void clearSearchRouteHistory() {
		deleteByKey(search_route_history_Key);
	}

	/**
	 * 清空检索
	 * 
	 */
	public void clearSearchHistory() {
		deleteByKey(search_history_Key);
	}

	public String getValue(String code) {
		return mInstance.sp.getString(code, "");
	}

	public void putValue(String code, String value) {
		SharedPreferences.Editor editor = mInstance.sp.edit();
		editor.putString(code, value);
		editor.commit(); // 立即提交储存
	}

	public void putBooleanValue(String code, boolean value) {
		SharedPreferences.Editor editor = mInstance.sp.edit();
		editor.putBoolean(code, value);
		editor.commit(); // 立即提交储存
	}

	public boolean getBooleaValue(String code) {
		return mInstance.sp.getBoolean(code, false);
	}

	public void putValues(String[] code, String[] value) {
		// Keys and values pair by index. Null arrays or different lengths throw before anything is
		// written.
		if (code == null || value == null || code.length != value.length)
			throw new IllegalArgumentException("非法的参数!");
		SharedPreferences.Editor editor = mInstance.sp.edit();
		for (int i = 0; i < code.length; ++i) {
			editor.putString(code[i], value[i]);
		}
		editor.commit(); // 立即提交储存
	}

	public void deleteByKeys(String[] keys) {
		// A null or empty input throws instead of doing nothing. deleteByKey does the same for a
		// null or empty key.
		if (keys == null || keys.length == 0)
			throw new NullPointerException("keys不能为空!");
		SharedPreferences.Editor editor = mInstance.sp.edit();
		for (int i = 0; i < keys.length; ++i) {
			editor.remove(keys[i]);
		}
		editor.commit();
	}

	public void deleteByKey(String key) {
		if (key == null || "".equals(key))
			throw new NullPointerException("keys不能为空!");
		SharedPreferences.Editor editor = mInstance.sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/******************** 登录用户信息***************************/
	public void putLoginUser(UserBean memberBean) {
		// A new Gson is built per call, and the whole bean is replaced each time.
		putValue(User_Bean, new Gson().toJson(memberBean));
	}

	public UserBean getLoginUser() {
		return new Gson().fromJson(getValue(User_Bean), UserBean.class);
	}

	// 用户信息
	public void putLoginInfo(LoginInfo logininfo) {
		putValue(User_Info, new Gson().toJson(logininfo));
	}

	public LoginInfo getLoginInfo() {
		return new Gson().fromJson(getValue(User_Info), LoginInfo.class);
	}

	/************* 保存坐标数据 *************************/

	public void putGDLocation(UserGDLocationBean bean) {// 高德经纬度坐标，缓存重复利用
		// Writes to the same User_Location key as putLocation, so the last of the two writers
		// wins. Reading with the other bean type parses that same JSON.
		SharedPreferences.Editor editor = mInstance.sp.edit();
		editor.putString(User_Location, new Gson().toJson(bean));
		editor.commit(); // 立即提交储存
	}

	public UserGDLocationBean getGDLocation() {
		return new Gson().fromJson(getValue(User_Location),
				UserGDLocationBean.class);
	}

	public void putLocation(UserLocationBean bean) {// 经纬度坐标，缓存重复利用
		SharedPreferences.Editor editor = mInstance.sp.edit();
		editor.putString(User_Location, new Gson().toJson(bean));
		editor.commit(); // 立即提交储存
	}

	public UserLocationBean getLocation() {
		return new Gson().fromJson(getValue(User_Location),
				UserLocationBean.class);
	}

}
