/*
 * Drives the homework tab of a logged-in app and checks what its list shows and how each row's
 * buttons behave. Each row holds a view flipper whose first child checks a homework and whose
 * second deletes it; a row with only one child shows the unassigned image. The tests change the
 * stub server's homework records to trigger a reload, and read the records back to confirm that
 * check and delete requests reached the server.
 */
package com.evronex.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.evronex.stub.Phone;
import com.stay.pull.lib.PullToRefreshListView;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;

public class HomeworkTest extends AppTestBase {

	/**
	 * Unwraps the pull-to-refresh wrapper to reach the plain list. The tests read rows up to index
	 * 2, so this waits for three rows before returning.
	 */
	private ListView homeworkList(Activity homework) {
		ListView list = ((PullToRefreshListView) homework.findViewById(R.id.homework_listView)).getRefreshableView();
		waitForRows(list, 3);
		return list;
	}

	/**
	 * Compares images by the resource id that Robolectric's shadow records for the drawable. A
	 * drawable carries no such id by itself.
	 */
	private static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static ViewFlipper flipper(ListView list, int position) {
		return (ViewFlipper) row(list, position).findViewById(R.id.opetrator_viewFlipper);
	}

	@Test
	public void theHomeworkTabListsEachClassAndReloadsWhenPulled() {
		Activity homework = tab(logIn(), 0);
		ListView list = homeworkList(homework);
		assertEquals("三年级一班", text(row(list, 0), R.id.classname_textView));
		assertEquals("3", text(row(list, 0), R.id.complete_textView));
		assertEquals("1", text(row(list, 0), R.id.uncomplete_textView));
		// Row 0 is the finished homework, since its period ends with the ended marker. The next
		// test relies on this: only this row may be checked.
		assertEquals("2026-12-01 08:00:00-2026-12-08 08:00:00 <已结束>", text(row(list, 0), R.id.time_textView));
		assertEquals("三年级二班", text(row(list, 2), R.id.classname_textView));
		assertEquals(1, flipper(list, 2).getChildCount());
		assertEquals(R.drawable.button_homework_unassign, imageOf(flipper(list, 2).getChildAt(0)));

		// Adds a score list under key 1002 to homework h101 on the stub server. The swipe then
		// drags the list down from near its top (y 5 to 400) to pull a refresh, after which row
		// 1's completed count must read 2.
		ArrayNode scores = ((ObjectNode) server.homework("h101").get("scores")).putArray("1002");
		scores.add(80);
		scores.add(90);
		swipe(homework.findViewById(R.id.homework_listView), 100, 5, 100, 400);
		Phone.waitFor(() -> "2".equals(text(row(list, 1), R.id.complete_textView)));
	}

	@Test
	public void onlyFinishedHomeworkIsCheckedAndOnlyRunningHomeworkDeleted() {
		ListView list = homeworkList(tab(logIn(), 0));
		// Child 1 deletes and child 0 checks. The finished row 0 refuses a delete, the running row
		// 1 refuses a check, and neither refusal touches h101 on the server.
		click(flipper(list, 0).getChildAt(1));
		assertEquals(string(R.string.can_not_delete_homework), tip());
		click(flipper(list, 1).getChildAt(0));
		assertEquals(string(R.string.can_not_check_homework), tip());
		assertFalse(server.homework("h101").has("checkTime"));

		// Checking row 0 stamps checkTime on h100 and swaps the row's first button to the
		// unassigned image. Deleting row 1 removes h101 from the server altogether.
		click(flipper(list, 0).getChildAt(0));
		Phone.waitFor(() -> R.drawable.button_homework_unassign == imageOf(flipper(list, 0).getChildAt(0)));
		assertTrue(server.homework("h100").has("checkTime"));

		click(flipper(list, 1).getChildAt(1));
		Phone.waitFor(() -> R.drawable.button_homework_unassign == imageOf(flipper(list, 1).getChildAt(0)));
		assertNull(server.homework("h101"));
	}

	@Test
	public void aFlingAcrossARowFlipsItsButtons() {
		ListView list = homeworkList(tab(logIn(), 0));
		View second = row(list, 1);
		// Takes the vertical middle of row 1, so the leftward fling from x 300 to x 20 crosses
		// that row alone. Only its flipper advances to child 1, while row 0 stays on child 0.
		float y = second.getTop() + second.getHeight() / 2f;
		swipe(list, 300, y, 20, y);
		assertEquals(1, flipper(list, 1).getDisplayedChild());
		assertEquals(0, flipper(list, 0).getDisplayedChild());
	}

}
