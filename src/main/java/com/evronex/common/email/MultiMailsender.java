package com.evronex.common.email;

import java.util.Date;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail to several receivers over SMTP.
 */
public class MultiMailsender {

	/**
	 * Sends the content as plain text. Logs in with the user name and password only when validate
	 * is set. Returns false when the mail could not be sent.
	 */
	public static boolean sendTextMail(final MailSenderInfo mailInfo) {
		Authenticator authenticator = null;
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		Session session = Session.getInstance(mailInfo.getProperties(), authenticator);
		try {
			Message mailMessage = new MimeMessage(session);
			mailMessage.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			String[] receivers = mailInfo.getReceivers();
			Address[] to = new Address[receivers.length];
			for (int i = 0; i < receivers.length; i++) {
				to[i] = new InternetAddress(receivers[i]);
			}
			mailMessage.setRecipients(Message.RecipientType.TO, to);
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			mailMessage.setText(mailInfo.getContent());
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		return false;
	}

}
