package com.talnora.sdkdata.util;

import com.talnora.sdkdata.constants.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamUtils {

	/**
	 * The submitted object as a one-element array: a JSONObject as it is, any other object as its
	 * text fields, each named by its label in CN_PARAMS_NAME when EN_PARAMS_NAME lists it.
	 */
	public static JSONArray parseJsonStr(String functionName, Object object) {
		JSONArray array = new JSONArray();
		if (object instanceof JSONObject) {
			return array.put(object);
		}
		JSONObject json = new JSONObject();
		// Walks every superclass below Object, so inherited text fields are sent too. A superclass
		// field with the same name overwrites the subclass's key.
		for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Only instance String fields are sent; numbers, booleans and other objects are
				// skipped.
				if (Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
					continue;
				}
				try {
					field.setAccessible(true);
					// A null value is sent as JSON null, so the key still appears.
					json.put(label(field.getName()), field.get(object) == null ? JSONObject.NULL : field.get(object));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return array.put(json);
	}

	private static String label(String name) {
		if (Constant.EN_PARAMS_NAME != null && Constant.CN_PARAMS_NAME != null) {
			// Stops at the shorter array, so a name without a label keeps its own name.
			for (int i = 0; i < Constant.EN_PARAMS_NAME.length && i < Constant.CN_PARAMS_NAME.length; i++) {
				if (Constant.EN_PARAMS_NAME[i].equals(name)) {
					return Constant.CN_PARAMS_NAME[i];
				}
			}
		}
		return name;
	}
}
