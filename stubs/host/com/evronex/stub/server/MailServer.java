/*
 * Stand-in for the school's mail server: GreenMail, a served package, taking SMTP on port 25 of this
 * machine, which stubs/hosts names mail.example. It accepts the login the app's EmailUtil gives
 * and keeps every mail it is handed.
 */
package com.evronex.stub.server;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailServer {

	private static GreenMail greenMail = null;

	/** Starts it the first time; later calls return the running one. */
	public static synchronized GreenMail start() {
		if (greenMail == null) {
			greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			greenMail.setUser("sender@mail.example", "sender@mail.example", "MAIL_PASSWORD_PLACEHOLDER");
			greenMail.start();
		}
		return greenMail;
	}

	public static synchronized void stop() {
		if (greenMail != null) {
			greenMail.stop();
			greenMail = null;
		}
	}

}
