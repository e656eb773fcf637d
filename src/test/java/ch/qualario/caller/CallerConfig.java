package ch.qualario.caller;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * What a caller of the library brings to its Spring context: a MessageSource and a
 * JavaMailSender whose host and port come from the system properties mail.host and mail.port.
 */
@Configuration
public class CallerConfig {

    @Bean
    public MessageSource messageSource() {
        // Messages live in memory per key and locale, with no file to load.
        StaticMessageSource messageSource = new StaticMessageSource();
        // {0} takes the first argument; English and German both exist so the locale switch can be
        // seen.
        messageSource.addMessage("greeting", Locale.ENGLISH, "Hello {0}");
        messageSource.addMessage("greeting", Locale.GERMAN, "Hallo {0}");
        // Backs the i18n:note.default default of InvoiceDocumentType.NOTE.
        messageSource.addMessage("note.default", Locale.ENGLISH, "No note yet");
        return messageSource;
    }

    @Bean
    public JavaMailSender mailSender() {
        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setHost(System.getProperty("mail.host", "localhost"));
        // Read from a system property, which the test sets to the GreenMail port before the
        // context starts; a missing or unparsable value gives 25.
        mailSender.setPort(Integer.getInteger("mail.port", 25));
        return mailSender;
    }
}
