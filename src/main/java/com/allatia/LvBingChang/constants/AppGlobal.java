package com.allatia.LvBingChang.constants;

public class AppGlobal {
	/** SharedPreferences 文件名 */
	public static final String share_xml = "lvbingchang_share";
	/** 屏幕宽度(px), 启动时设置 */
	public static int screenWidth;
	/** 字体缩放密度, 启动时设置 */
	public static float scaledDensity;
}
