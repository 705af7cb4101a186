/*
 * Walks the teacher login flow from the splash through the login screen, its field checks, a
 * server rejection, the four tabs and the stored account. Further tests cover a remembered account
 * that logs in by itself on restart, the forgotten-password mail, logging out and back in,
 * replacing the account with fetched teacher info, and the tips shown when the server or the
 * network is missing. Stub servers for school data and mail run beneath the tests.
 */
package com.evronex.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.evronex.stub.Phone;
import com.evronex.stub.server.MailServer;
import com.evronex.stub.server.SchoolServer;
import com.evronex.http.WBHttpClient;
import com.evronex.teacher.entity.Teacher;
import com.evronex.teacher.service.AccountService;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.dao.LoginAccountDao;
import com.evronex.teacher.entity.LoginAccount;

import javax.mail.internet.MimeMessage;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

	@Test
	public void launchShowsTheLoginScreenOnceTheSplashIsFull() {
		Activity login = startApp();
		// All six controls must be present after startApp, so by then the splash has given way to
		// the login screen.
		assertNotNull(login.findViewById(R.id.account_eidtText));
		assertNotNull(login.findViewById(R.id.password_editText));
		assertEquals(string(R.string.save_password), ((CheckBox) login.findViewById(R.id.save_password_checkBox)).getText());
		assertEquals(string(R.string.auto_login), ((CheckBox) login.findViewById(R.id.auto_login_checkBox)).getText());
		assertEquals(string(R.string.login), text(login.getWindow().getDecorView(), R.id.login_button));
		assertEquals(string(R.string.forget_password), text(login.getWindow().getDecorView(), R.id.forget_button));
	}

	@Test
	public void logInReachesTheFourTabsAndStoresTheAccount() {
		Activity login = startApp();
		// Validation runs in order: an empty account is reported before the password is looked at,
		// and both tips are checked without waiting. A wrong password needs the server's answer,
		// so its tip is awaited.
		click(login, R.id.login_button);
		assertEquals(string(R.string.account_empty), tip());
		type(login, R.id.account_eidtText, "8001");
		click(login, R.id.login_button);
		assertEquals(string(R.string.password_empty), tip());
		type(login, R.id.password_editText, "wrong");
		click(login, R.id.login_button);
		Phone.waitFor(() -> "帐号或密码错误".equals(tip()));
		// A rejected login keeps the login screen open.
		assertFalse(login.isFinishing());

		TabBarActivity tabs = logIn(login, "123456");
		assertEquals(4, tabs.getTabWidget().getTabCount());
		Activity homework = tab(tabs, 0);
		assertTrue(homework instanceof HomeworkActivity);
		assertTrue(tab(tabs, 1) instanceof HistoryHomeworkActivity);
		assertTrue(tab(tabs, 2) instanceof MessageCenterActivity);
		assertTrue(tab(tabs, 3) instanceof SettingActivity);
		// Returning to tab 0 gives back the same activity, still alive, so the tab host keeps each
		// tab's screen instead of rebuilding it.
		assertSame(homework, tab(tabs, 0));
		assertFalse(homework.isDestroyed());
		// The account saved through the DAO carries the typed id and the same token the account
		// service holds in memory.
		LoginAccount stored = new LoginAccountDao().getLoginAccount();
		assertEquals("8001", stored.getId());
		assertEquals(ClientMgr.sharedClientMgr().getAccountService().getLoginAccount().getAuthToken(), stored.getAuthToken());
	}

	@Test
	public void aSplashLeftEarlyOpensNoLoginScreen() throws Exception {
		// setup() runs the splash through create, start and resume. Back is then pressed and the
		// splash is torn down at once.
		ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Sleeps 2500 ms of real time and then runs pending tasks, so a start the splash had
		// posted would be recorded by now. None may be.
		Thread.sleep(2500);
		Phone.idle();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void aRememberedAccountLogsInByItselfAtTheNextStart() {
		Activity login = startApp();
		// Both boxes are ticked before login. The restart below must therefore find the account
		// and password filled in, and must move on to the tabs without a tap.
		click(login, R.id.save_password_checkBox);
		click(login, R.id.auto_login_checkBox);
		logIn(login, "123456");

		Phone.boot(true);
		Activity again = startApp();
		assertEquals("8001", text(again.getWindow().getDecorView(), R.id.account_eidtText));
		assertEquals("123456", text(again.getWindow().getDecorView(), R.id.password_editText));
		// The filled login screen finishes by itself, and the next activity it starts must be the
		// tab bar.
		Phone.waitFor(() -> again.isFinishing());
		Phone.follow(TabBarActivity.class);
	}

	@Test
	public void aForgottenPasswordIsMailedToTheTeachersAddress() throws Exception {
		startApp();
		click(Phone.top(), R.id.forget_button);
		Activity forget = Phone.follow(ForgetPasswordActivity.class);
		// An empty address and one with nothing after the @ both fail the local format check. A
		// well-formed but unknown address reaches the server, which answers that it is not
		// registered.
		click(forget, R.id.submit_button);
		assertEquals(string(R.string.email_invalidity), tip());
		type(forget, R.id.email_editText, "li.ming@");
		click(forget, R.id.submit_button);
		assertEquals(string(R.string.email_invalidity), tip());
		type(forget, R.id.email_editText, "nobody@mail.example");
		click(forget, R.id.submit_button);
		Phone.waitFor(() -> "该邮箱尚未注册".equals(tip()));

		// The mail count is taken before the request, so the message at that index is the one this
		// request produced. Its body must carry the teacher's password.
		int mails = MailServer.start().getReceivedMessages().length;
		type(forget, R.id.email_editText, "li.ming@mail.example");
		click(forget, R.id.submit_button);
		Phone.waitFor(() -> "密码已发送到您的邮箱".equals(tip()));
		MimeMessage mail = MailServer.start().getReceivedMessages()[mails];
		assertEquals("li.ming@mail.example", mail.getAllRecipients()[0].toString());
		assertTrue(((String) mail.getContent()).contains("123456"));
	}

	@Test
	public void afterLoggingOutTheTeacherCanLogInAgain() {
		Activity login = startApp();
		// Saves the password, then logs out from the settings tab. The login screen that follows
		// must still accept the same credentials.
		click(login, R.id.save_password_checkBox);
		click(tab(logIn(login, "123456"), 3), R.id.logout_button);
		logIn(Phone.follow(LoginActivity.class), "123456");
	}

	@Test
	public void teacherInfoReplacesTheAccountButKeepsTokenAndPassword() {
		Activity login = startApp();
		click(login, R.id.save_password_checkBox);
		logIn(login, "123456");
		AccountService accounts = ClientMgr.sharedClientMgr().getAccountService();
		String token = accounts.getLoginAccount().getAuthToken();
		((ObjectNode) server.person("8001")).put("name", "李明明");

		// Renames the teacher on the server first, then requests teacher info directly. The
		// account service swaps its login account for a Teacher object, and the stored record
		// takes the new name while keeping the token and password from the login.
		ClientMgr.sharedClientMgr().getHttpClient().getTeacherInfo(token, "8001");
		Phone.waitFor(() -> accounts.getLoginAccount() instanceof Teacher);
		LoginAccount stored = new LoginAccountDao().getLoginAccount();
		assertEquals("李明明", stored.getName());
		assertEquals(token, stored.getAuthToken());
		assertEquals("123456", stored.getPassword());
	}

	@Test
	public void withoutANetworkOrItsServerTheLoginScreenSaysSo() {
		Activity login = startApp();
		// With the school server stopped, the request gets no answer. The tip is the client's
		// no-answer text, the progress dialog closes again and the screen stays open.
		SchoolServer.stop();
		type(login, R.id.account_eidtText, "8001");
		type(login, R.id.password_editText, "123456");
		click(login, R.id.login_button);
		Phone.waitFor(() -> WBHttpClient.NO_ANSWER_ERROR.equals(tip()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());

		ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the check fail before any request, so the tip is there
		// at once without waiting. The service's token is still the empty string, because no login
		// went through.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		type(login, R.id.account_eidtText, "8001");
		type(login, R.id.password_editText, "123456");
		click(login, R.id.login_button);
		assertEquals(string(R.string.network_not_available), tip());
		assertEquals("", ClientMgr.sharedClientMgr().getAccountService().getLoginAccount().getAuthToken());
	}

}
