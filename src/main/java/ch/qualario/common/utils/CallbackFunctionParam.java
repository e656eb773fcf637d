/*
 * Callback that receives one value of type T and returns nothing.
 */
package ch.qualario.common.utils;

public interface CallbackFunctionParam<T> {

	public void callback(T value);
}
