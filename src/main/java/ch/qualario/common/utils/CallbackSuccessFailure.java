/*
 * Callback with separate success and failure hooks; EMPTY is a shared instance whose hooks do
 * nothing.
 */
package ch.qualario.common.utils;

public interface CallbackSuccessFailure {
	
	public void success();
	
	public void failure();
	
	public static final CallbackSuccessFailure EMPTY = new CallbackSuccessFailure() {
		
		@Override
		public void success() {
		}
		
		@Override
		public void failure() {			
		}
	};
}
