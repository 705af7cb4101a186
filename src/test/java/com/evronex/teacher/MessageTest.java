/*
 * Tests the message center tab: paging through the notify, parent and student boxes, answering a
 * parent's letter, and writing a new message to chosen students and parents. A single
 * pull-to-refresh list switches its contents with the box picked in the navigation bar, and the
 * bar's background image marks the chosen box. Sends are verified against the letters and replies
 * the stub server recorded.
 */
package com.evronex.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evronex.stub.Phone;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;

public class MessageTest extends AppTestBase {

	private static ListView messageList(Activity center) {
		return ((PullToRefreshListView) center.findViewById(R.id.msg_listView)).getRefreshableView();
	}

	/**
	 * Identifies a background by the resource id that Robolectric's shadow records for its
	 * drawable.
	 */
	private static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Opens the first letter of the parents' box. */
	private Activity firstParentLetter(Activity center) {
		// Waits for the center's first load of 26 rows before switching to the parent box, then
		// for that box's 3 rows. The letter opened from row 0 must hold three entries before it is
		// returned.
		ListView list = messageList(center);
		waitForRows(list, 26);
		click(center, R.id.parent_msg_textView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 3);
		tapRow(list, 0);
		Activity letter = Phone.follow(MessageDetailActivity.class);
		LinearLayout conversation = (LinearLayout) letter.findViewById(R.id.msg_content_linearLayout);
		Phone.waitFor(() -> conversation.getChildCount() == 3);
		return letter;
	}

	@Test
	public void theCenterShowsEachBoxPageByPage() {
		Activity center = tab(logIn(), 2);
		ListView list = messageList(center);
		// The default box shows 26 rows. The first row carries sender, text, time and a count
		// formatted through message_count with 2, and the first nav background marks this box.
		waitForRows(list, 26);
		assertEquals(26, list.getAdapter().getCount());
		assertEquals("教务处", text(row(list, 0), R.id.name_textView));
		assertEquals("第1号通知：请按时提交教学计划。", text(row(list, 0), R.id.msg_textView));
		assertEquals("11-27 09:00", text(row(list, 0), R.id.time_textView));
		assertEquals(string(R.string.message_count, 2), text(row(list, 0), R.id.count_textView));
		assertEquals(R.drawable.msg_tab01_selected, background(center, R.id.message_nav_layout));

		click(center, R.id.parent_msg_textView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(R.drawable.msg_tab02_selected, background(center, R.id.message_nav_layout));
		assertEquals("王刚", text(row(list, 0), R.id.name_textView));
		assertEquals("李明", text(row(list, 1), R.id.name_textView));

		click(center, R.id.notify_msg_textView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 26);
		// Scrolling to the last row, index 25, and tapping it loads the next page, raising the
		// count from 26 to 28. Scrolling back to the top and pulling down (y 5 to 400) then
		// reloads page one alone, back to 26.
		list.setSelection(25);
		Phone.idle();
		tapRow(list, 25);
		Phone.waitFor(() -> list.getAdapter().getCount() == 28);

		list.setSelection(0);
		Phone.idle();
		swipe(center.findViewById(R.id.msg_listView), 100, 5, 100, 400);
		Phone.waitFor(() -> list.getAdapter().getCount() == 26);
	}

	@Test
	public void aLetterIsAnsweredToEachChosenReceiver() {
		Activity letter = firstParentLetter(tab(logIn(), 2));
		LinearLayout conversation = (LinearLayout) letter.findViewById(R.id.msg_content_linearLayout);
		// The three entries come in conversation order, and entries 1 and 2 carry different names.
		assertEquals("李老师您好，小明这周作业完成得怎么样？", text(conversation.getChildAt(0), R.id.msg_textView));
		assertEquals("小明完成得很好，继续加油。", text(conversation.getChildAt(1), R.id.msg_textView));
		assertEquals("李明", text(conversation.getChildAt(1), R.id.name_textView));
		assertEquals("王刚", text(conversation.getChildAt(2), R.id.name_textView));
		// A send with no receiver is refused before the content is checked. The empty-receiver tip
		// comes first, and the empty-content tip appears only once a receiver is chosen.
		click(letter, R.id.send_button);
		assertEquals(string(R.string.recipent_empty), tip());

		click(letter, R.id.choose_fb_button);
		ListView receivers = (ListView) Phone.follow(ChooseFBRecipientActivity.class).findViewById(R.id.recipient_listView);
		// The receiver chooser offers a single entry. Tapping it switches its image to the
		// selected one, and the right button confirms and returns to the letter.
		assertEquals(1, receivers.getAdapter().getCount());
		assertEquals("王刚", text(row(receivers, 0), R.id.name_textView));
		tapRow(receivers, 0);
		assertEquals(R.drawable.person_sel, shadowOf(((ImageView) row(receivers, 0).findViewById(R.id.person_sel_imageview)).getDrawable()).getCreatedFromResId());
		click(Phone.top(), R.id.right_button);
		Phone.settle();
		click(letter, R.id.send_button);
		assertEquals(string(R.string.content_empty), tip());

		type(letter, R.id.reply_editText, "好的，我会多留意。");
		click(letter, R.id.send_button);
		Phone.waitFor(() -> conversation.getChildCount() == 4);
		assertEquals("好的，我会多留意。", text(conversation.getChildAt(3), R.id.msg_textView));
		// The last reply stored for letter P1 must name receiver 2001 and carry flowDirection 1.
		List<ObjectNode> replies = server.replies("P1");
		JsonNode reply = replies.get(replies.size() - 1);
		assertEquals(2001, reply.path("receiverId").asInt());
		assertEquals(1, reply.path("flowDirection").asInt());
	}

	@Test
	public void aNewMessageGoesToTheChosenStudentsAndParents() {
		Activity center = tab(logIn(), 2);
		waitForRows(messageList(center), 26);
		// The center's right button opens the write screen, whose own right button sends. Sending
		// with nobody chosen gives the empty-receiver tip.
		click(center, R.id.right_button);
		Activity write = Phone.follow(WriteMsgActivity.class);
		click(write, R.id.right_button);
		assertEquals(string(R.string.recipent_empty), tip());

		click(write, R.id.add_recipent_imageView);
		// Recipients are chosen in two steps: a class list of 2 rows, then that class's people in
		// 4 rows, with a student tab and a parent tab.
		ListView classes = (ListView) Phone.follow(ChooseClassActivity.class).findViewById(R.id.class_listView);
		waitForRows(classes, 2);
		assertEquals("三年级一班", text(row(classes, 0), R.id.name_textView));
		tapRow(classes, 0);
		Activity choose = Phone.follow(ChooseRecipientActivity.class);
		ListView people = (ListView) choose.findViewById(R.id.recipient_listView);
		waitForRows(people, 4);
		assertEquals("王小明", text(row(people, 0), R.id.name_textView));
		tapRow(people, 0);
		// Switching to parents reloads the same list, so row 1 is awaited by name. The tick on the
		// student from the other tab survives the switch, as the joined names below show.
		click(choose, R.id.choose_parent_textView);
		Phone.waitFor(() -> "陈静的家长".equals(text(row(people, 1), R.id.name_textView)));
		assertEquals(R.drawable.recipient_tab02_selected, background(choose, R.id.choose_nav_layout));
		tapRow(people, 1);
		click(choose, R.id.right_button);
		Phone.settle();
		assertTrue(Phone.top() == write);
		String names = text(write.getWindow().getDecorView(), R.id.recipent_editText);
		// The chosen names are joined by a comma in either order, so both orders are accepted.
		assertTrue(names.equals("王小明,陈静的家长") || names.equals("陈静的家长,王小明"));
		click(write, R.id.right_button);
		assertEquals(string(R.string.content_empty), tip());

		type(write, R.id.content_editText, "明天带好美术用品。");
		click(write, R.id.right_button);
		// One send yields one letter per box: L1 goes to the student box for id 1001 and L2 to the
		// parent box for id 2002. The wait covers both the tip and the second letter.
		Phone.waitFor(() -> "发送信息成功".equals(tip()) && server.letter("L2") != null);
		assertEquals("student", server.letter("L1").path("box").asText());
		assertEquals("[1001]", server.letter("L1").path("receiverIds").toString());
		assertEquals("parent", server.letter("L2").path("box").asText());
		assertEquals("[2002]", server.letter("L2").path("receiverIds").toString());

		// After leaving the write screen, the student box shows the new message at the top of its
		// three rows.
		click(write, R.id.left_button);
		Phone.settle();
		click(center, R.id.student_msg_textView);
		ListView list = messageList(center);
		Phone.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("明天带好美术用品。", text(row(list, 0), R.id.msg_textView));
	}

}
