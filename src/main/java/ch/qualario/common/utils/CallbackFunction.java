/*
 * Callback with no argument and no result.
 */
package ch.qualario.common.utils;

public interface CallbackFunction {

	public void callback();
}
