/*
 * Static helpers: a short toast, a converter from key=value strings to HttpParams, and a pair of
 * methods that turn a list into Base64 text through Java serialization and back.
 */
package com.allatia.LvBingChang.utils;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class Util {

	/** 提示 */
	public static void getTip(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** "key=value" 形式的参数转为 HttpParams */
	public static HttpParams prepareKJparams(List<String> data) {
		HttpParams params = new HttpParams();
		for (String item : data) {
			// Each item must contain '=' or substring throws; the key is the text before the first
			// one and the value all after it, so a=b=c gives key a and value b=c.
			int i = item.indexOf('=');
			params.put(item.substring(0, i), item.substring(i + 1));
		}
		return params;
	}

	/** 列表序列化后转为Base64字符串 */
	public static String SceneList2String(List<?> sceneList) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		// Every element must be Serializable, otherwise writeObject throws
		// NotSerializableException.
		oos.writeObject(sceneList);
		oos.close();
		// DEFAULT inserts a line break every 76 characters; String2SceneList decodes with the same
		// flag, which accepts them.
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	/** SceneList2String 的逆过程, 空字符串得到空列表 */
	@SuppressWarnings("unchecked")
	public static List<String> String2SceneList(String sceneListString)
			throws StreamCorruptedException, IOException, ClassNotFoundException {
		if (sceneListString == null || sceneListString.length() == 0) {
			return new ArrayList<String>();
		}
		byte[] bytes = Base64.decode(sceneListString, Base64.DEFAULT);
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			// The cast is unchecked, so a list holding other types fails only when an element is
			// later used as a String.
			return (List<String>) ois.readObject();
		} finally {
			ois.close();
		}
	}
}
