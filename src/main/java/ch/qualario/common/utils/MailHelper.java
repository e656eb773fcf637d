/*
 * Builds and sends MIME mail through a JavaMailSender bean looked up with SpringHelper. A factory
 * method creates a MailBuilder, whose chained calls write the sender, recipients, subject, body,
 * attachments and inline parts into one MimeMessage through a UTF-8 MimeMessageHelper. build hands
 * that message back unsent, and send passes it to the sender. Each builder owns a single message,
 * so every call changes the same object.
 */
package ch.qualario.common.utils;

import ch.qualario.common.SpringHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.core.io.InputStreamSource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class MailHelper {

	/**
	 * In non-multipart mode the helper rejects attachments and inline parts with an
	 * IllegalStateException, so use createMultipart for those.
	 */
	public static MailBuilder create() {
		return new MailBuilder(SpringHelper.getBean(JavaMailSender.class), false);
	}

	public static MailBuilder createMultipart() {
		return new MailBuilder(SpringHelper.getBean(JavaMailSender.class), true);
	}

	public static class MailBuilder {
		protected JavaMailSender mailSender;
		protected MimeMessageHelper mimeMessageHelper;
		protected MimeMessage mimeMessage;

		/**
		 * The sender creates the message and the helper wraps that same instance, so helper calls
		 * show up in what build and send return.
		 */
		public MailBuilder(JavaMailSender mailSender, boolean multipart) {
			this.mailSender = mailSender;
			mimeMessage = mailSender.createMimeMessage();
			try {
				mimeMessageHelper = new MimeMessageHelper(mimeMessage, multipart, "UTF-8");
			} catch (Exception e) {
			}
		}

		public MailBuilder from(String address, String personal) throws UnsupportedEncodingException, MessagingException {
			mimeMessageHelper.setFrom(address, personal);
			return this;
		}

		public MailBuilder from(String address) throws MessagingException {
			mimeMessageHelper.setFrom(address);
			return this;
		}

		public MailBuilder replyTo(String address, String personal) throws UnsupportedEncodingException, MessagingException {
			mimeMessageHelper.setReplyTo(address, personal);
			return this;
		}

		public MailBuilder replyTo(String address) throws MessagingException {
			mimeMessageHelper.setReplyTo(address);
			return this;
		}

		public MailBuilder addTo(String address, String personal) throws UnsupportedEncodingException, MessagingException {
			mimeMessageHelper.addTo(address, personal);
			return this;
		}

		public MailBuilder addTo(String address) throws MessagingException {
			mimeMessageHelper.addTo(address);
			return this;
		}

		public MailBuilder addCc(String address, String personal) throws UnsupportedEncodingException, MessagingException {
			mimeMessageHelper.addCc(address, personal);
			return this;
		}

		public MailBuilder addCc(String address) throws MessagingException {
			mimeMessageHelper.addCc(address);
			return this;
		}

		public MailBuilder addBcc(String address, String personal) throws UnsupportedEncodingException, MessagingException {
			mimeMessageHelper.addBcc(address, personal);
			return this;
		}

		public MailBuilder addBcc(String address) throws MessagingException {
			mimeMessageHelper.addBcc(address);
			return this;
		}

		/**
		 * The subject is converted from HTML to text and then stripped of every "\n", so a
		 * multi-line result is joined into one header line; carriage returns are left as they are.
		 */
		public MailBuilder subject(String subject) throws MessagingException {
			mimeMessageHelper.setSubject(CommonStringUtils.convertHtmlToText(subject).replaceAll("\n", ""));
			return this;
		}

		/**
		 * text and html both set the body through setText, the first as plain text and the second
		 * as HTML, so whichever runs last decides the body.
		 */
		public MailBuilder text(String content) throws MessagingException {
			mimeMessageHelper.setText(content, false);
			return this;
		}

		public MailBuilder attachement(String name, File file) throws MessagingException {
			mimeMessageHelper.addAttachment(name, file);
			return this;
		}

		public MailBuilder attachement(String name, InputStreamSource is) throws MessagingException {
			mimeMessageHelper.addAttachment(name, is);
			return this;
		}

		public MailBuilder attachement(String name, InputStreamSource is, String type) throws MessagingException {
			mimeMessageHelper.addAttachment(name, is, type);
			return this;
		}

		/**
		 * The cid is the Content-ID that an HTML body refers to with "cid:"; add inline parts
		 * after html so that mail readers can resolve these references.
		 */
		public MailBuilder inline(String cid, File file) throws MessagingException {
			mimeMessageHelper.addInline(cid, file);
			return this;
		}
		
		public MailBuilder inline(String cid, InputStreamSource is, String type) throws MessagingException {
			mimeMessageHelper.addInline(cid, is, type);
			return this;
		}

		public MailBuilder html(String html) throws MessagingException {
			mimeMessageHelper.setText(html, true);
			return this;
		}

		public MimeMessage build() {
			return mimeMessage;
		}

		/**
		 * Sends through the sender and returns the same message; failures surface as the sender's
		 * runtime exceptions.
		 */
		public MimeMessage send() {
			mailSender.send(mimeMessage);
			return mimeMessage;
		}

	}
}
