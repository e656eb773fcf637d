package ch.qualario.common.utils;

import java.util.Collection;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Extends StringUtils so its static helpers, join among them, can be called through this class.
 */
public final class CommonStringUtils extends StringUtils {

	private CommonStringUtils() {
		
	}
	
	
	/**
	 * Joins the values with the separator: aggregate(",", "a", "b") gives a,b.
	 */
	public static String aggregate(String separator, String... values) {
		return join(values, separator);
	}
	
	/**
	 * Same join with the separator last; null elements come out as empty strings.
	 */
	public static String aggregate(Collection<?> values, String separator) {
		return join(values, separator);
	}
	
	/**
	 * Each br tag becomes a line feed, every other tag is dropped and HTML entities are decoded:
	 * "a<br><b>b</b> &amp; c" gives "a\nb & c".
	 */
	public static String convertHtmlToText(String html) {
		// br tags become line feeds before all tags are stripped, or they would be lost; a null
		// html throws.
		return StringEscapeUtils.unescapeHtml4(html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", ""));
	}
}
