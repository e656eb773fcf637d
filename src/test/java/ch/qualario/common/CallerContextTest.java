/*
 * Starts an in-process SMTP server on a free port, then a Spring context scanned from ch.qualario,
 * and tests through it the document registry, field storage, locale-dependent messages and mail.
 * The order in start matters: mail.port must be set before the context is built, because
 * CallerConfig reads it when it creates the mail sender, and base.package must be set before the
 * scan. Each test starts in English with empty mailboxes. The context and the memory repository
 * are shared by all tests, so rows stored by one test stay visible to later ones.
 */
package ch.qualario.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qualario.caller.InvoiceDocumentType;
import ch.qualario.caller.MemoryFieldDatabase;
import ch.qualario.caller.MemoryFieldRepository;
import ch.qualario.common.document.DocumentRendererContext;
import ch.qualario.common.document.DocumentTypeRegistry;
import ch.qualario.common.field.FieldDescriptor;
import ch.qualario.common.field.impl.FieldBigDecimal;
import ch.qualario.common.field.impl.FieldBlob;
import ch.qualario.common.field.impl.FieldBoolean;
import ch.qualario.common.field.impl.FieldDate;
import ch.qualario.common.field.impl.FieldDateTime;
import ch.qualario.common.field.impl.FieldList;
import ch.qualario.common.field.impl.FieldLong;
import ch.qualario.common.field.impl.FieldLongText;
import ch.qualario.common.field.impl.FieldString;
import ch.qualario.common.i18n.I18n;
import ch.qualario.common.i18n.I18nException;
import ch.qualario.common.utils.MailHelper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Locale;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.io.ByteArrayResource;

/**
 * The library joined to a caller's Spring context, as a caller does it: a component scan of
 * ch.qualario with base.package set, and the caller's classes of ch.qualario.caller.
 */
class CallerContextTest {

    private static GreenMail greenMail;

    private static AnnotationConfigApplicationContext context;

    private static MemoryFieldRepository repository;

    @BeforeAll
    static void start() {
        // Port 0 with dynamicPort lets the server pick a free port; the chosen one is read back
        // after start.
        greenMail = new GreenMail(new ServerSetup(0, "localhost", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        greenMail.start();
        // Must come before the context is built: CallerConfig reads mail.port with
        // Integer.getInteger when it creates its mail sender bean.
        System.setProperty("mail.port", String.valueOf(greenMail.getSmtp().getPort()));
        // The library's registry refuses to start without it, as ClasspathRegistryTest shows.
        System.setProperty("base.package", "ch.qualario");
        // Scanning ch.qualario registers the library's components and the caller classes, among
        // them CallerConfig and MemoryFieldRepository.
        context = new AnnotationConfigApplicationContext("ch.qualario");
        // The field values go into this same singleton, so the tests can read its rows.
        repository = context.getBean(MemoryFieldRepository.class);
    }

    @AfterAll
    static void stop() {
        context.close();
        greenMail.stop();
        System.clearProperty("mail.port");
    }

    @BeforeEach
    void english() {
        // SpringHelper.getMessage uses the thread's LocaleContextHolder locale, so each test
        // starts from English.
        LocaleContextHolder.setLocale(Locale.ENGLISH);
    }

    @AfterEach
    void reset() throws Exception {
        LocaleContextHolder.resetLocaleContext();
        // Undoes any locale change and empties the mailboxes, so counts and index 0 only see the
        // current test's mail.
        greenMail.purgeEmailFromAllMailboxes();
    }

    @Test
    void registryFindsAndRendersTheCallersDocumentType() throws Exception {
        // Works because the scan registered SpringHelper, and Spring handed it the context.
        DocumentTypeRegistry registry = SpringHelper.getBean(DocumentTypeRegistry.class);
        InvoiceDocumentType type = registry.getDocumentType(InvoiceDocumentType.class);
        // Repeated lookups return the same instance.
        assertSame(type, registry.getDocumentType(InvoiceDocumentType.class));

        DocumentRendererContext<InvoiceDocumentType> rendererContext = new DocumentRendererContext<>(type);
        // addObject returns the context, so calls chain; the objects are found later by type.
        rendererContext.addObject(42).addObject("ACME");
        assertEquals("Invoice for ACME", type.getRenderer().render(rendererContext));
        // Number matches the Integer 42 through its supertype; no Double was added, so that lookup
        // gives null.
        assertEquals(42, rendererContext.getObject(Number.class));
        assertNull(rendererContext.getObject(Double.class));

        // A subclass declared inside the method is not known to the registry, which returns null
        // rather than throwing.
        class Unregistered extends InvoiceDocumentType {
        }
        assertNull(registry.getDocumentType(Unregistered.class));
    }

    /**
     * Writes the value for entity 1, checks that it reads back equal, and returns the raw row
     * under "1/" plus the name, so the caller can see which column was filled.
     */
    private <T> MemoryFieldDatabase stored(FieldDescriptor<T> field, T value) {
        field.setValue(1L, value);
        assertEquals(value, field.getValue(1L));
        return repository.rows.get("1/" + field.getName());
    }

    @Test
    void fieldValuesAreReadBackFromTheirColumn() {
        assertEquals("text", stored(new FieldString(MemoryFieldRepository.class, "string", ""), "text").getValueString());
        // Long text goes to valueBlob as UTF-8 bytes and leaves valueString null; the ü in
        // "Grüezi" takes two bytes.
        MemoryFieldDatabase longText = stored(new FieldLongText(MemoryFieldRepository.class, "longText", ""), "Grüezi");
        assertArrayEquals("Grüezi".getBytes(StandardCharsets.UTF_8), longText.getValueBlob());
        assertNull(longText.getValueString());
        assertEquals(7L, stored(new FieldLong(MemoryFieldRepository.class, "long", 0L), 7L).getValueLong());
        assertEquals(true, stored(new FieldBoolean(MemoryFieldRepository.class, "boolean", false), true).getValueBoolean());
        BigDecimal amount = new BigDecimal("12.50");
        assertEquals(amount, stored(new FieldBigDecimal(MemoryFieldRepository.class, "decimal", BigDecimal.ZERO), amount).getValueFloat());
        byte[] bytes = { 1, 2 };
        // assertSame checks that the very same array comes back.
        assertSame(bytes, stored(new FieldBlob(MemoryFieldRepository.class, "blob", new byte[0]), bytes).getValueBlob());
        LocalDate day = LocalDate.of(2024, 2, 29);
        // The default is the day before, so the read-back cannot pass by falling back to the
        // default.
        assertEquals(day, stored(new FieldDate(MemoryFieldRepository.class, "date", day.minusDays(1)), day).getValueDate());
        LocalDateTime time = day.atTime(10, 15);
        assertEquals(time, stored(new FieldDateTime(MemoryFieldRepository.class, "dateTime", time.minusDays(1)), time).getValueDatetime());
        MemoryFieldDatabase list = stored(new FieldList(MemoryFieldRepository.class, "list", List.of()), List.of("a", "b"));
        // A list is stored as its items joined by commas, in UTF-8: [a, b] gives "a,b".
        assertArrayEquals("a,b".getBytes(StandardCharsets.UTF_8), list.getValueBlob());
        // The empty list and the list with blank items are only checked to read back equal; their
        // columns are not inspected.
        stored(new FieldList(MemoryFieldRepository.class, "emptyList", List.of("x")), List.of());
        stored(new FieldList(MemoryFieldRepository.class, "blankItems", List.of()), List.of("a", "", ""));
    }

    @Test
    void firstSetCreatesTheRowAndLaterSetsUpdateIt() {
        FieldLong counter = new FieldLong(MemoryFieldRepository.class, "counter", 0L);
        // The first set for entity 2 creates the row and stores it under "2/counter".
        counter.setValue(2L, 1L);
        MemoryFieldDatabase row = repository.rows.get("2/counter");
        assertEquals("counter", row.getName());
        counter.setValue(2L, 2L);
        // The second set updates the same row object instead of storing a new one.
        assertSame(row, repository.rows.get("2/counter"));
        assertEquals(2L, counter.getValue(2L));
        // Writing with a null entity id is rejected.
        assertThrows(IllegalArgumentException.class, () -> counter.setValue(null, 3L));
    }

    @Test
    void missingRowsGiveTheDefault() {
        FieldLong counter = new FieldLong(MemoryFieldRepository.class, "counter", 5L);
        // Entity 99 has no row, so the constructor default 5 comes back.
        assertEquals(5L, counter.getValue(99L));
        // Reading with a null id does not throw; it gives the default.
        assertEquals(5L, counter.getValue(null));
        // The "i18n:note.default" default is resolved to its English text.
        assertEquals("No note yet", InvoiceDocumentType.NOTE.getValue(99L));
        // Built with a null default and true, a missing value reads as today's date.
        assertEquals(LocalDate.now(), new FieldDate(MemoryFieldRepository.class, "today", null, true).getValue(99L));
        LocalDateTime now = new FieldDateTime(MemoryFieldRepository.class, "now", null, true).getValue(99L);
        // now and LocalDateTime.now() are taken at two moments, hence the 5-second window.
        assertTrue(Duration.between(now, LocalDateTime.now()).abs().getSeconds() < 5);
        // Without the flag, a null default stays null.
        assertNull(new FieldDate(MemoryFieldRepository.class, "none", null).getValue(99L));
    }

    @Test
    void messagesFollowTheCurrentLocale() {
        // The argument "Anna" fills {0} of the English "Hello {0}".
        I18nException exception = new I18nException("greeting failed", I18n.of("greeting", "Anna"));
        assertEquals("Hello Anna", SpringHelper.getMessage(exception.getI18n()));
        // Switching the thread's locale selects the German text for the same key.
        LocaleContextHolder.setLocale(Locale.GERMAN);
        assertEquals("Hallo Anna", SpringHelper.getMessage(exception.getI18n()));
    }

    @Test
    void mailIsDeliveredToEveryRecipient() throws Exception {
        // The subject carries a tag, an entity, a br and a newline; the received "Your order &
        // invoice" shows it turned into plain text with the trailing line breaks gone.
        MailHelper.create().from("shop@from.example", "Qualario Shop").replyTo("help@from.example")
                .addTo("anna@to.example", "Anna").addCc("cc@cc.example").addBcc("bcc@bcc.example")
                .subject("Your <b>order</b> &amp; invoice<br>\n").text("Thank you").send();

        // Only the To domain is queried; reset's purge means index 0 is this test's message.
        MimeMessage received = greenMail.getReceivedMessagesForDomain("to.example")[0];
        assertEquals("Qualario Shop <shop@from.example>", received.getFrom()[0].toString());
        assertEquals("help@from.example", received.getReplyTo()[0].toString());
        assertEquals("Anna <anna@to.example>", received.getRecipients(RecipientType.TO)[0].toString());
        assertEquals("cc@cc.example", received.getRecipients(RecipientType.CC)[0].toString());
        // Bcc gets a copy but is not written into the headers.
        assertNull(received.getRecipients(RecipientType.BCC));
        assertEquals("Your order & invoice", received.getSubject());
        assertEquals("Thank you", received.getContent());
        // one copy for each of to, cc and bcc
        assertEquals(3, greenMail.getReceivedMessages().length);
    }

    @Test
    void multipartMailCarriesHtmlAttachmentAndInlinePart() throws Exception {
        // The inline part's id "logo" matches the cid:logo reference in the HTML body.
        MailHelper.createMultipart().from("shop@from.example").addTo("anna@to.example").subject("Invoice")
                .html("<p>See <img src=\"cid:logo\"></p>")
                .attachement("invoice.txt", new ByteArrayResource("total 12.50".getBytes(StandardCharsets.UTF_8)))
                .inline("logo", new ByteArrayResource(new byte[] { 1, 2, 3 }), "image/png").send();

        // The checks run on the raw MIME text from writeTo, since the parts are nested and their
        // headers only show there.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        greenMail.getReceivedMessages()[0].writeTo(raw);
        String text = raw.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("Content-Type: text/html;charset=UTF-8"), text);
        assertTrue(text.contains("<p>See <img src=\"cid:logo\"></p>"), text);
        assertTrue(text.contains("Content-Disposition: attachment; filename=invoice.txt"), text);
        assertTrue(text.contains("total 12.50"), text);
        // The inline id appears in angle brackets as the part's Content-ID.
        assertTrue(text.contains("Content-ID: <logo>"), text);
    }

    @Test
    void buildReturnsTheMessageUnsent() throws Exception {
        // build gives the finished message without handing it to the server.
        MimeMessage message = MailHelper.create().from("shop@from.example").addTo("anna@to.example").subject("Draft").build();
        assertEquals("Draft", message.getSubject());
        assertNotNull(message.getRecipients(RecipientType.TO));
        // Nothing was delivered, since only send delivers.
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
