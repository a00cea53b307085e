/*
 * Turns a type name string into a Class object. An empty name gives null. A name ending in "[]" is
 * resolved through its component type. Primitive and boxed names are matched directly. Any other
 * name goes through Class.forName, and a failure there is logged and returns null.
 */
package com.alipay.instantrun.compat.util;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Array;

public class ClassUtil {

	private static final String TAG = "IR.ClassUtil";

	public static Class getClass(String type) {
		if (TextUtils.isEmpty(type)) {
			return null;
		}

		if (isArray(type)) {
			// Strips one trailing "[]", so "int[][]" passes "int[]" on, which is stripped again;
			// the two levels unwind to int[][].
			String componentType = type.substring(0, type.length() - ARRAY_SUFFIX.length());
			return getArrayClass(componentType);
		}

		// Class.forName cannot resolve primitive names such as "int" or "void", so this table is
		// needed for them.
		switch (type) {
			case "int":
				return int.class;
			case "double":
				return double.class;
			case "float":
				return float.class;
			case "boolean":
				return boolean.class;
			case "char":
				return char.class;
			case "long":
				return long.class;
			case "byte":
				return byte.class;
			case "short":
				return short.class;
			case "void":
				return void.class;
			case "java.lang.Integer":
				return Integer.class;
			case "java.lang.String":
				return String.class;
			case "java.lang.Double":
				return Double.class;
			case "java.lang.Float":
				return Float.class;
			case "java.lang.Boolean":
				return Boolean.class;
			case "java.lang.Character":
				return Character.class;
			case "java.lang.Long":
				return Long.class;
			case "java.lang.Byte":
				return Byte.class;
			case "java.lang.Short":
				return Short.class;
			case "java.lang.Void":
				return Void.class;
		}

		try {
			return Class.forName(type);
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().warn(TAG, e);
		}
		return null;
	}

	private static final String ARRAY_SUFFIX = "[]";

	private static boolean isArray(String className) {
		if (TextUtils.isEmpty(className)) {
			return false;
		}
		return className.endsWith(ARRAY_SUFFIX);
	}

	private static Class getArrayClass(String componentType) {
		Class componentClass = getClass(componentType);
		if (componentClass == null) {
			return null;
		}

		// The zero-length array exists only to read its runtime class; a null component class has
		// already returned null above.
		Object array = Array.newInstance(componentClass, 0);
		return array.getClass();
	}
}
