/*
 * Checked exception that carries, besides the default text and optional cause, an I18n key with
 * arguments for a translated message; getI18n returns null after the no-argument and cause-only
 * constructors.
 */
package ch.qualario.common.i18n;

public class I18nException extends Exception {

	private static final long serialVersionUID = -5915862782391948629L;

	private I18n message = null;

	public I18nException() {
		super();
	}

	public I18nException(String defaultMessage, I18n message) {
		super(defaultMessage);
		this.message = message;
	}

	public I18nException(String defaultMessage, I18n message, Throwable cause) {
		super(defaultMessage, cause);
		this.message = message;
	}

	public I18nException(Throwable cause) {
		super(cause);
	}

	public I18n getI18n() {
		return message;
	}
}
