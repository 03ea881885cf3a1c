/*
 * Turns an org.json object into an instance of the given class by passing its text through a new
 * Gson.
 */
package com.allatia.LvBingChang.util;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ParseUtil {

	/** JSON 对象转为实体 */
	public static <T> T parseDataToEntity(JSONObject jsonObject, Class<T> clazz) {
		return new Gson().fromJson(jsonObject.toString(), clazz);
	}
}
