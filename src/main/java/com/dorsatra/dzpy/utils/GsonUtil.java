/*
 * Holds shared Gson instances, one that writes null fields and one that omits them, so callers can
 * serialize and parse JSON without building their own.
 */
package com.dorsatra.dzpy.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

	private final static String TAG = GsonUtil.class.getName();
	private final static Gson gsonSerializeNulls = createGson(true);
	private final static Gson gson = createGson(false);
	private  static Gson defaultGson=null;
	static {
		if (defaultGson == null) {
			defaultGson = new Gson();
}
	}
	
	public final static Gson createGson(boolean serializeNulls) {
		GsonBuilder gb = new GsonBuilder();
		if (serializeNulls) {
			// 数值是null的字段也序列化到json
			gb.serializeNulls();
		}
		return gb.create();
	}

	/**
	 * 用GSON 将对象转换为json，值为null的字段也会输出
	 * 
	 * @param src
	 * @return
	 */
	public final static String toJson(Object src) {
		// The one-argument form writes null fields, so a bean whose name is null becomes
		// {"name":null} instead of {}.
		return toJson(src, true);
	}

	public final static String toJson(Object src, boolean serializeNulls) {
		return serializeNulls ? gsonSerializeNulls.toJson(src) : gson
				.toJson(src);
	}

	/**
	 * 用GSON 将json对象转换为java bean
	 * 
	 * @param json
	 * @param typeOfT
	 * @return
	 */
	public final static <V> V fromJson(String json, Type typeOfT) {
		// The cast is unchecked: a mismatch between V and typeOfT shows up later, at the caller's
		// assignment, as a ClassCastException.
		return (V) gsonSerializeNulls.fromJson(json, typeOfT);
	}

}
