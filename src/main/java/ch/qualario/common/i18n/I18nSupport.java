/*
 * Lets an object supply its label as an I18n key with arguments.
 */
package ch.qualario.common.i18n;

public interface I18nSupport {

	public I18n getI18nLabel();
}
