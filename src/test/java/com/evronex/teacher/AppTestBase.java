package com.evronex.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronex.stub.AppTestRunner;
import com.evronex.stub.Phone;
import com.evronex.stub.server.MailServer;
import com.evronex.stub.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts on a phone with the app freshly installed, the school server at its data file
 * and the mail server up, and acts on the screens as a teacher would.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

	protected SchoolServer server;

	@Before
	public void bootPhone() throws Exception {
		server = SchoolServer.start();
		server.reset();
		MailServer.start();
		Phone.boot(false);
	}

	/** The app's process ends with the test, so that nothing it still has under way reaches the next. */
	@After
	public void endApp() {
		Phone.endAppProcess();
	}

	/** Starts the app from its launcher screen and returns the login screen the splash leads to. */
	protected static Activity startApp() {
		Phone.launch(LaunchActivity.class);
		Phone.waitFor(() -> Phone.top().isFinishing());
		return Phone.follow(LoginActivity.class);
	}

	/** Starts the app, logs in as teacher 8001 and returns the tab screen. */
	protected static TabBarActivity logIn() {
		return logIn(startApp(), "123456");
	}

	/** Logs in from this login screen as teacher 8001 and returns the tab screen. */
	protected static TabBarActivity logIn(Activity login, String password) {
		type(login, R.id.account_eidtText, "8001");
		type(login, R.id.password_editText, password);
		click(login, R.id.login_button);
		Phone.waitFor(() -> login.isFinishing());
		return Phone.follow(TabBarActivity.class);
	}

	/** Shows the tab and returns its screen. */
	protected static Activity tab(TabBarActivity tabs, int index) {
		tabs.getTabHost().setCurrentTab(index);
		Phone.idle();
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	protected static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The text of the last tip the app showed. */
	protected static String tip() {
		Phone.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	protected static void click(View view) {
		view.performClick();
		Phone.idle();
	}

	/** A finger across the view, from x1 to x2 at height y. */
	protected static void swipe(View view, float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x2, y2, 0));
		Phone.idle();
	}

	/** Taps a row of the list. */
	protected static void tapRow(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		Phone.idle();
	}

	/** The row's view as the list shows it. */
	protected static View row(ListView list, int position) {
		Phone.idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Waits until the list shows at least that many rows. */
	protected static void waitForRows(ListView list, int count) {
		Phone.waitFor(() -> list.getAdapter().getCount() >= count);
		Phone.idle();
	}

}
