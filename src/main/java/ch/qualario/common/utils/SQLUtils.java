/*
 * Declares an empty utility class with no fields or methods.
 */
package ch.qualario.common.utils;

public class SQLUtils {
}
