/*
 * Holds a message key plus optional string arguments for a translated text; getArguments hands out
 * a copy of the array, and toString renders the key followed by the aggregated arguments in square
 * brackets.
 */
package ch.qualario.common.i18n;

import ch.qualario.common.utils.CommonStringUtils;

public final class I18n {
	
	private final String key;
	
	private final String[] arguments;
	
	protected I18n(String key, String ... arguments) {
		this.key = key;
		this.arguments = arguments;
	}
	
	public static I18n of(String key, String ... arguments) {
		return new I18n(key, arguments);
	}
	
	public String getKey() {
		return key;
	}
	
	public String[] getArguments() {
		// Returns a clone, so a caller that edits the returned array does not change the arguments
		// stored here.
		return arguments.clone();
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(key);
		if (getArguments() != null) {
			buf.append("[" + CommonStringUtils.aggregate(",", getArguments())+ "]");
		}
		return buf.toString();
	}
}
