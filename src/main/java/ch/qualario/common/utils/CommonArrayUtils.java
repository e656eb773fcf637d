/*
 * Adds null-tolerant array checks to Commons Lang ArrayUtils: isSet means non-null with at least
 * one element, and hasSize means non-null with exactly the given length.
 */
package ch.qualario.common.utils;

import org.apache.commons.lang3.ArrayUtils;

public final class CommonArrayUtils extends ArrayUtils {

	
	private CommonArrayUtils() {
		
	}
	
	
	public static boolean isSet(Object[] fields) {
		return fields != null && fields.length > 0;
	}
	
	public static boolean isNotSet(Object[] fields) {
		return !isSet(fields);
	}
	
	public static boolean hasSize(Object fields[], int size) {
		return fields != null && fields.length == size;
	}
}
