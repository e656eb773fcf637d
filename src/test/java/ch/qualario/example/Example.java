/*
 * Runs the library end to end as a caller would, printing each result. The steps are bean
 * validation of a customer, lookup and rendering of a registered document type, and a per-id
 * document field with a default. They go on to a postal code lookup and building a mail message.
 * All steps run inside the try block, so the Spring context is open while they run and is closed
 * afterwards.
 */
package ch.qualario.example;

import ch.qualario.caller.InvoiceDocumentType;
import ch.qualario.common.SpringHelper;
import ch.qualario.common.document.DocumentRendererContext;
import ch.qualario.common.document.DocumentTypeRegistry;
import ch.qualario.common.utils.MailHelper;
import ch.qualario.common.utils.PostalCodeEntry;
import ch.qualario.common.utils.SwissPostalCodeManager;
import ch.qualario.common.validation.constraints.Email;
import ch.qualario.common.validation.constraints.IBAN;
import ch.qualario.common.validation.constraints.NPA;

import java.util.Arrays;
import java.util.Locale;

import javax.mail.internet.MimeMessage;
import javax.validation.Validation;
import javax.validation.Validator;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Uses the library as a caller does, in a context that component-scans ch.qualario with the
 * caller's classes of ch.qualario.caller. Run with -Dbase.package=ch.qualario.
 */
public class Example {

    /**
     * Each field carries one constraint; postalCode is an Integer, which the NPA constraint
     * accepts like an int code.
     */
    static class Customer {
        @Email String email;
        @IBAN String iban;
        @NPA Integer postalCode;

        Customer(String email, String iban, Integer postalCode) {
            this.email = email;
            this.iban = iban;
            this.postalCode = postalCode;
        }
    }

    public static void main(String[] args) throws Exception {
        // Set before the context starts, so code that reads LocaleContextHolder on this thread
        // sees English.
        LocaleContextHolder.setLocale(Locale.ENGLISH);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("ch.qualario")) {
            // A plain Bean Validation validator, built outside the Spring context, which still
            // applies the library's constraints.
            Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
            System.out.println("Valid customer, violations: " + validator.validate(new Customer("anna@example.com", "CH93 0076 2011 6238 5295 7", 8001)).size());
            // The email has two @ signs, the IBAN's last digit breaks its check digits, and 1001
            // is not a Swiss postal code, so each field reports a violation.
            validator.validate(new Customer("anna@example@com", "CH93 0076 2011 6238 5295 8", 1001))
                    .forEach(violation -> System.out.println("Invalid customer: " + violation.getPropertyPath() + " " + violation.getMessage()));

            DocumentTypeRegistry registry = SpringHelper.getBean(DocumentTypeRegistry.class);
            InvoiceDocumentType invoice = registry.getDocumentType(InvoiceDocumentType.class);
            // The renderer comes from the document type itself, and the context receives the
            // string as its one object before rendering.
            System.out.println("Document: " + invoice.getRenderer().render(new DocumentRendererContext<>(invoice).addObject("ACME")));

            // The value is stored for id 1 only; id 2 has none, so the next read prints the
            // field's default.
            InvoiceDocumentType.NOTE.setValue(1L, "Paid in cash");
            System.out.println("Field note of 1: " + InvoiceDocumentType.NOTE.getValue(1L));
            System.out.println("Field note of 2 (default): " + InvoiceDocumentType.NOTE.getValue(2L));

            for (PostalCodeEntry entry : SwissPostalCodeManager.getInstance().match(3800)) {
                System.out.println("Postal code: " + entry.getPostalCode() + " " + entry.getCity());
            }

            // The subject keeps its markup and entity, and printing getSubject shows how the
            // builder stored it; getAllRecipients lists the To and Cc addresses together.
            MimeMessage mail = MailHelper.create().from("shop@example.com", "Qualario Shop").addTo("anna@example.com")
                    .addCc("office@example.com").subject("Your <b>invoice</b> &amp; receipt").text("Thank you").build();
            System.out.println("Mail: " + mail.getSubject() + " to " + Arrays.toString(mail.getAllRecipients()));
        }
    }
}
