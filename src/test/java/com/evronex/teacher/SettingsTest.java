/*
 * Tests the settings tab and each screen it opens: the teacher's profile with password change and
 * photo upload, the SMS recommendation to contacts, the mailed feedback, the about page and the
 * home key. Screens open by tapping rows of two lists, setting_listview and about_listview, and
 * close through their left button. Outcomes are checked through tips, finished activities, stub
 * server records, sent SMS and received mail.
 */
package com.evronex.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronex.stub.Phone;
import com.evronex.stub.server.MailServer;
import com.evronex.teacher.core.ClientMgr;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

	/**
	 * Taps row position of list listId on the settings screen and returns the activity that tap
	 * started, which must be of class screen.
	 */
	private static <T extends Activity> T open(Activity settings, int listId, int position, Class<T> screen) {
		tapRow((ListView) settings.findViewById(listId), position);
		return Phone.follow(screen);
	}

	/**
	 * Presses the title bar's left button, then settles the app before the next step.
	 */
	private static void back(Activity screen) {
		click(screen, R.id.left_button);
		Phone.settle();
	}

	/**
	 * Searches the view tree depth first for a TextView whose text equals text exactly. A
	 * ViewGroup is searched through every child, and any other view gives false.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The password field of row 0 (old), 1 (new) or 2 (repeat). */
	private static void typePassword(Activity edit, int row, String text) {
		// Picks rows by child index, which matches the row position only while the rows are laid
		// out from the top.
		ListView rows = (ListView) edit.findViewById(R.id.parent_info_listview);
		((TextView) rows.getChildAt(row).findViewById(R.id.info_editText)).setText(text);
	}

	/**
	 * True once the header shows a drawable not made from the default user_icon resource. This is
	 * taken as the server's image having replaced the placeholder.
	 */
	private static boolean loadedFromServer(ImageView view) {
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.user_icon;
	}

	@Test
	public void settingsOpenEachOfItsScreens() {
		Activity settings = tab(logIn(), 3);
		// Rows 0 and 1 of the settings list open the profile and recommendation screens. Rows 0
		// and 1 of the about list open the feedback and about screens, and after each back the tab
		// bar is on top again.
		back(open(settings, R.id.setting_listview, 0, EditTeacherActivity.class));
		back(open(settings, R.id.setting_listview, 1, TeacherRecommendActivity.class));
		back(open(settings, R.id.about_listview, 0, FeedbackActivity.class));
		back(open(settings, R.id.about_listview, 1, AboutActivity.class));
		assertTrue(Phone.top() instanceof TabBarActivity);
	}

	@Test
	public void thePasswordChangesOnlyWithTheOldOneAndTwoEqualNewOnes() {
		Activity edit = open(tab(logIn(), 3), R.id.setting_listview, 0, EditTeacherActivity.class);
		assertEquals("李明", text(edit.getWindow().getDecorView(), R.id.name_textView));
		assertEquals("(8001)", text(edit.getWindow().getDecorView(), R.id.serial_textView));
		Phone.waitFor(() -> loadedFromServer((ImageView) edit.findViewById(R.id.user_icon_imageview)));

		// The checks run in order: old, new, repeat, then equality, each tip shown at once. A
		// mismatch clears both new fields (rows 1 and 2), so they must be typed again.
		click(edit, R.id.submit_button);
		assertEquals(string(R.string.old_password_empty), tip());
		typePassword(edit, 0, "000000");
		click(edit, R.id.submit_button);
		assertEquals(string(R.string.new_password_empty), tip());
		typePassword(edit, 1, "abcdef");
		click(edit, R.id.submit_button);
		assertEquals(string(R.string.repeat_password_empty), tip());
		typePassword(edit, 2, "abcdeg");
		click(edit, R.id.submit_button);
		assertEquals(string(R.string.password_different), tip());
		ListView rows = (ListView) edit.findViewById(R.id.parent_info_listview);
		assertEquals("", text(rows.getChildAt(1), R.id.info_editText));
		assertEquals("", text(rows.getChildAt(2), R.id.info_editText));

		typePassword(edit, 1, "abcdef");
		typePassword(edit, 2, "abcdef");
		click(edit, R.id.submit_button);
		// Equal new passwords pass the local checks, so the wrong old password 000000 is rejected
		// by the server. With 123456 the change succeeds.
		Phone.waitFor(() -> "旧密码错误".equals(tip()));
		typePassword(edit, 0, "123456");
		click(edit, R.id.submit_button);
		Phone.waitFor(() -> "修改密码成功".equals(tip()));

		// After a fresh boot the old password is refused and the new one logs in, showing that the
		// change reached the server.
		Phone.boot(false);
		Activity login = startApp();
		type(login, R.id.account_eidtText, "8001");
		type(login, R.id.password_editText, "123456");
		click(login, R.id.login_button);
		Phone.waitFor(() -> "帐号或密码错误".equals(tip()));
		logIn(login, "abcdef");
	}

	@Test
	public void aPickedPhotoIsScaledUploadedAndShown() throws Exception {
		Activity edit = open(tab(logIn(), 3), R.id.setting_listview, 0, EditTeacherActivity.class);
		String before = ClientMgr.sharedClientMgr().getAccountService().getLoginAccount().getImageUrl();
		click(edit, R.id.change_header_imageView);
		// A 300 by 200 photo is picked, and the upload counts as done when the account's image URL
		// changes. The image the server stored under that URL must be 74 by 74, and the header
		// then shows a server drawable 74 wide.
		Phone.pickPhoto(300, 200);
		Phone.waitFor(() -> !before.equals(ClientMgr.sharedClientMgr().getAccountService().getLoginAccount().getImageUrl()));
		String url = ClientMgr.sharedClientMgr().getAccountService().getLoginAccount().getImageUrl();
		BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(server.image(url)));
		assertEquals(74, uploaded.getWidth());
		assertEquals(74, uploaded.getHeight());
		ImageView header = (ImageView) edit.findViewById(R.id.user_icon_imageview);
		Phone.waitFor(() -> loadedFromServer(header) && header.getDrawable().getIntrinsicWidth() == 74);
	}

	@Test
	public void theRecommendationGoesBySmsToEachTickedValidNumber() {
		// Contacts are given as name, number pairs. The number 12345 is not sent to and 刘老师 stays
		// unticked. The others receive texts with dashes and spaces removed and the leading plus
		// kept.
		Phone.addContacts("张老师", "138-0013-8000", "王老师", "12345", "赵老师", "+86 139-2222-3333", "刘老师", "13900139000");
		Activity recommend = open(tab(logIn(), 3), R.id.setting_listview, 1, TeacherRecommendActivity.class);
		ListView contacts = (ListView) recommend.findViewById(R.id.contact_listView);
		assertEquals(4, contacts.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			String name = text(row(contacts, i), R.id.contact_name_textView);
			if (!name.equals("刘老师")) {
				tapRow(contacts, i);
			}
		}
		// Two presses of the right button give four sends but only two distinct number and text
		// pairs. Each text is recommend_msg filled with the contact's name.
		click(recommend, R.id.right_button);
		click(recommend, R.id.right_button);
		Set<String> texts = new HashSet<String>();
		for (String[] sms : Phone.sentSms()) {
			texts.add(sms[0] + " " + sms[1]);
		}
		assertEquals(4, Phone.sentSms().size());
		assertEquals(new HashSet<String>(Arrays.asList("13800138000 " + string(R.string.recommend_msg, "张老师"),
				"+8613922223333 " + string(R.string.recommend_msg, "赵老师"))), texts);

		// Reporting the sent result as OK shows the success tip and finishes the screen. After
		// settling, both SMS receivers must be unregistered.
		Phone.reportSmsSent(Activity.RESULT_OK);
		assertEquals(string(R.string.sent_sms_ok), tip());
		assertTrue(recommend.isFinishing());
		Phone.settle();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("SENT_SMS_ACTION")));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("DELIVERED_SMS_ACTION")));
	}

	@Test
	public void feedbackIsMailedAndAFailedSendKeepsTheScreen() throws Exception {
		Activity feedback = open(tab(logIn(), 3), R.id.about_listview, 0, FeedbackActivity.class);
		// The email is checked before the content, and each tip is shown at once.
		click(feedback, R.id.right_button);
		assertEquals(string(R.string.email_empty), tip());
		type(feedback, R.id.fromMail_editText, "parent@mail.example");
		click(feedback, R.id.right_button);
		assertEquals(string(R.string.content_empty), tip());
		type(feedback, R.id.content_editText, "希望能按科目查看作业。");

		ConnectivityManager connectivity = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network info so it can be restored after the no-network case. Without
		// a network the tip appears at once and no progress dialog stays up.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(feedback, R.id.right_button);
		assertEquals(string(R.string.network_not_available), tip());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// With the mail server stopped the send fails and the screen stays. After a restart the
		// mail count is taken first, so the message at that index is the one sent: it goes to the
		// feedback address, with a body holding the sender's email and the text.
		MailServer.stop();
		click(feedback, R.id.right_button);
		Phone.waitFor(() -> string(R.string.send_mail_fail).equals(tip()));
		assertFalse(feedback.isFinishing());

		int mails = MailServer.start().getReceivedMessages().length;
		click(feedback, R.id.right_button);
		Phone.waitFor(() -> string(R.string.send_mail_ok).equals(tip()));
		assertTrue(feedback.isFinishing());
		MimeMessage mail = MailServer.start().getReceivedMessages()[mails];
		assertEquals("feedback@mail.example", mail.getAllRecipients()[0].toString());
		String body = (String) mail.getContent();
		assertTrue(body, body.contains("parent@mail.example") && body.contains("希望能按科目查看作业。"));
	}

	@Test
	public void aboutShowsTheAppsNameVersionCopyrightWebAndMail() {
		Activity about = open(tab(logIn(), 3), R.id.about_listview, 1, AboutActivity.class);
		// Each of the five strings must appear as the full text of some TextView on the about
		// screen.
		for (int id : new int[] { R.string.soft_name, R.string.soft_version, R.string.soft_copyright, R.string.soft_web, R.string.contact_mail }) {
			assertTrue(shows(about.getWindow().getDecorView(), string(id)));
		}
	}

	@Test
	public void theHomeKeyClosesEveryOpenScreenOfTheApp() {
		TabBarActivity tabs = logIn();
		Activity settings = tab(tabs, 3);
		Activity edit = open(settings, R.id.setting_listview, 0, EditTeacherActivity.class);
		// The home key sent to the profile screen finishes both it and the settings tab beneath
		// it.
		edit.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		Phone.idle();
		assertTrue(edit.isFinishing());
		assertTrue(settings.isFinishing());
	}

}
