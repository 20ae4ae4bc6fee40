/*
 * Builds debug text of an object's fields by reflection, in two styles. The static toString
 * collects name=value lines from the object's class and each superclass below Object, then wraps
 * them in the class name, logging and returning null if it fails, as when o is null. The instance
 * toString appends typed fields to a caller's StringBuffer and descends into array and collection
 * elements. It counts finished calls in a per-instance counter that stops output after 1000.
 */
package com.ixrorio.hsp.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ClassUtil {

	private static final String TAG = "ClassUtil";
	/**
	 * Return string of all fields in object.
	 * @param o Object which need to get string value
	 * @return String return all fields in class
	 */
	public static String toString(Object o) {

		String ret = null;
		List<Object> list = null;

		try {
			list = new ArrayList<Object>();
			//Fields declared in a superclass are added after those of the subclass.
			toString(o, o.getClass(), list);

			// Example: a com.a.P with x=1 and y=null gives "com.a.P[\n", then the list's "[x=1\n,
			// y=null\n]", then "]\n".
			ret = o.getClass().getName().concat("[\n");
			ret += list.toString();
			ret += "]\n";

		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			ret = null;
		}
		return ret;
	}

	private static void toString(Object o, Class<?> clazz, List<Object> list) {

		Field[] fields = null;

		try {
			fields = clazz.getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);

			for (int i = 0; i < fields.length; i++) {
				list.add(fields[i].getName() + "=" + fields[i].get(o) + "\n");
			}

			// For B extends A, B's fields are added and then A's; recursion stops when the
			// superclass is Object, so Object's own fields are never listed.
			if (clazz.getSuperclass().getSuperclass() != null) {
				toString(o, clazz.getSuperclass(), list);
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/**
	 * Shared by every call on this instance, including nested element calls, and never reset; each
	 * completed non-null conversion adds one.
	 */
	private int recurseCount = 0;

	public String toString(final java.lang.Object bean, final StringBuffer sb) {

		if (recurseCount > 999) {
			sb.append("recursion for bean "
					+ bean.getClass().getName()
					+ " to convert toString occured "
					+ 1000
					+ " times stopping any more recursion ");
			return sb.toString();
		}

		Class<?> clazz;
		Field[] fields;

		// A null bean or element adds nothing and leaves the counter as it is.
		if (bean == null) {
			return "";
		}
		clazz = bean.getClass();

		if (isStandardProperty(clazz)) {
			// Once the counter is above zero, which includes later top-level calls on this
			// instance, a standard value is written as ",value"; otherwise it is written as, e.g.,
			// "java.lang.Integer = 5".
			if (recurseCount > 0) {
				sb.append("," + bean.toString());
			} else {
				sb.append(clazz.getName() + " = " + bean.toString());
			}
			recurseCount++;
			return sb.toString();
		}

		fields = clazz.getDeclaredFields();

		sb.append(clazz.getName() + " ");
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			sb.append(fields[i].getName());
			sb.append(" = (");
			try {
				sb.append(fields[i].getType());
				sb.append(") [");
				// Arrays of primitives also pass this test; their elements are read through
				// Array below, which boxes them.
				if (fields[i] != null && isArrayOrCollection(fields[i].getType()) && fields[i].get(bean) != null) {
					if (fields[i].getType().isArray()) {
						Object array = fields[i].get(bean);
						for (int j = 0; j < Array.getLength(array); j++) {
							// Each element recurses into the same sb, so its text lands inside
							// this field's brackets.
							toString(Array.get(array, j), sb);
						}
					} else {
						for (Object elementValue : (Collection<Object>) fields[i].get(bean)) {
							toString(elementValue, sb);
						}
					}
				} else{
					// Other fields, including null arrays and collections, go through
					// String.valueOf, so null shows as "null".
					sb.append(fields[i].get(bean));
				}
				sb.append("\n");
			} catch (IllegalArgumentException e) {
				// Returns an empty string, but the text already appended stays in sb and the
				// counter is not advanced.
				return "";
			} catch (IllegalAccessException e) {
				return "";
			}
			sb.append("], ");
		}

		sb.append(" ");

		recurseCount++;

		return sb.toString();
	}

	private boolean isArrayOrCollection(Class<?> clazz) {
		if (clazz.isArray() || Collection.class.isAssignableFrom(clazz)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * isAssignableFrom is asked from the listed type's side, so this is true for those exact types
	 * or their supertypes; a Date subclass does not match and is reflected field by field.
	 */
	private boolean isStandardProperty(Class<?> clazz) {
		if (clazz.isPrimitive()) {
			return true;
		} else if (clazz.isAssignableFrom(Byte.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Short.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Integer.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Long.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Float.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Double.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Character.class)) {
			return true;
		} else if (clazz.isAssignableFrom(String.class)) {
			return true;
		} else if (clazz.isAssignableFrom(Date.class)) {
			return true;
		} else {
			return false;
		}
	}
}
