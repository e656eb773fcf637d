package ch.qualario.common;

import ch.qualario.common.i18n.I18n;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * Keeps the application context it is handed, so code outside Spring beans can reach beans and
 * messages. Found by the caller's component scan of ch.qualario.common.
 */
@Component
public class SpringHelper implements ApplicationContextAware {

	/**
	 * Set when Spring creates this bean; the static getters throw NullPointerException before
	 * that, and a later context replaces an earlier one.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	/**
	 * Typed by its target, so a raw repository class can be looked up as a typed repository.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(Class<?> beanClass) {
		return (T) applicationContext.getBean(beanClass);
	}

	/**
	 * Resolves the key and its arguments through the context's MessageSource in the current locale.
	 */
	public static String getMessage(I18n message) {
		// The locale comes from LocaleContextHolder, which is bound to the calling thread, so each
		// thread sets its own.
		return applicationContext.getMessage(message.getKey(), message.getArguments(), LocaleContextHolder.getLocale());
	}
}
