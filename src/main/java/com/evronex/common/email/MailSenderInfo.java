/*
 * Holds the settings for one plain-text mail and turns the server part into JavaMail session
 * properties. MultiMailsender.sendTextMail reads every field: it builds its session from
 * getProperties, adds a login from the user name and password only when validate is set, and turns
 * each receiver into one TO address. Nothing here checks that a field is filled, so every setter
 * the mail needs must run before the send.
 */
package com.evronex.common.email;

import java.util.Properties;

/**
 * What one mail needs: the SMTP server, the login when validate is set, the sender, the receivers
 * and the text.
 */
public class MailSenderInfo {

	private String mailServerHost;
	/**
	 * Kept as a string because it goes straight into the properties; 25, the plain SMTP port,
	 * applies until setMailServerPort is called.
	 */
	private String mailServerPort = "25";
	private boolean validate = false;
	private String userName;
	private String password;
	private String fromAddress;
	private String[] receivers;
	private String subject;
	private String content;

	/**
	 * The JavaMail session properties for this server.
	 */
	public Properties getProperties() {
		Properties properties = new Properties();
		// Properties extends Hashtable, which rejects null values, so this throws
		// NullPointerException when the host was never set.
		properties.put("mail.smtp.host", mailServerHost);
		properties.put("mail.smtp.port", mailServerPort);
		// Must agree with validate, since sendTextMail builds its authenticator only in that case.
		properties.put("mail.smtp.auth", validate ? "true" : "false");
		return properties;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String[] getReceivers() {
		return receivers;
	}

	public void setReceivers(String[] receivers) {
		this.receivers = receivers;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
