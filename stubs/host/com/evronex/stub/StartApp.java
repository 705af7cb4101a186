/*
 * The start (README: mvn test -Dtest=StartApp): brings up the stand-ins for the school server and
 * its mail server, then starts the app on the host as a phone would, from the launcher's
 * LaunchActivity, lets the splash run out and prints what the login screen shows.
 */
package com.evronex.stub;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evronex.stub.server.MailServer;
import com.evronex.stub.server.SchoolServer;
import com.evronex.teacher.LaunchActivity;
import com.evronex.teacher.LoginActivity;
import com.evronex.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		SchoolServer.start();
		MailServer.start();
		Phone.boot(true);

		Phone.launch(LaunchActivity.class);
		Phone.waitFor(() -> Phone.top().isFinishing());
		Activity login = Phone.follow(LoginActivity.class);

		System.out.println("== " + login.getTitle() + ": " + login.getClass().getSimpleName());
		System.out.println("[" + ((EditText) login.findViewById(R.id.account_eidtText)).getHint() + ": "
				+ ((EditText) login.findViewById(R.id.account_eidtText)).getText() + "]");
		System.out.println("[" + ((EditText) login.findViewById(R.id.password_editText)).getHint() + ": "
				+ ((EditText) login.findViewById(R.id.password_editText)).getText().toString().replaceAll(".", "*") + "]");
		for (int id : new int[] { R.id.save_password_checkBox, R.id.auto_login_checkBox }) {
			CheckBox box = (CheckBox) login.findViewById(id);
			System.out.println((box.isChecked() ? "[x] " : "[ ] ") + box.getText());
		}
		for (int id : new int[] { R.id.login_button, R.id.forget_button }) {
			System.out.println("<" + ((Button) login.findViewById(id)).getText() + ">");
		}
	}

}
