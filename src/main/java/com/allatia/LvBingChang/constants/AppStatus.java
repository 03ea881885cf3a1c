/*
 * Maps request status codes to user-facing messages. The static initializer fills in one entry.
 */
package com.allatia.LvBingChang.constants;

import java.util.HashMap;
import java.util.Map;

public class AppStatus {

	/** 请求状态对应的提示 */
	public static class Request_Status {
		public static final Map<Integer, String> reqStateMap = new HashMap<Integer, String>();

		static {
			reqStateMap.put(88888888, "数据解析失败");
		}
	}
}
