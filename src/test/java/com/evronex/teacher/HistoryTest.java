/*
 * Drives the homework history screens against the stub school server: the history list and its
 * paging, a homework's results page, the class rank, writing a comment to chosen students, and the
 * per-practice statistic. The helpers chain one into the next: historyList waits for the tab's
 * list, results opens the first row's detail, and rankList opens the rank from there, so each test
 * begins from the fresh login and reset server that AppTestBase gives it. The expected names,
 * scores and times are those of the server's data file.
 */
package com.evronex.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.evronex.stub.Phone;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.PracticeStatistic;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.HistoryHomeworkService;
import com.stay.pull.lib.PullToRefreshListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class HistoryTest extends AppTestBase {

	private ListView historyList(Activity history) {
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.history_homework_listView)).getRefreshableView();
		// Twenty-six rows: the first page's twenty-five homeworks and, at position 25, the row the
		// paging test taps to fetch more.
		waitForRows(list, 26);
		return list;
	}

	/** From the history tab, the results of the newest homework (h1 of 三年级一班). */
	private Activity results() {
		ListView list = historyList(tab(logIn(), 1));
		// The detail icon of row 0, the newest homework, opens its results.
		click(row(list, 0).findViewById(R.id.detail_imageView));
		Activity results = Phone.follow(HistoryHomeworkAchievementActivity.class);
		// The page fills in after its request returns, so wait until both the class name and the
		// average are shown before any test reads them.
		Phone.waitFor(() -> text(results.getWindow().getDecorView(), R.id.classname_textView).length() > 0
				&& text(results.getWindow().getDecorView(), R.id.score_textView).length() > 0);
		return results;
	}

	private ListView rankList() {
		click(results(), R.id.right_button);
		// The right button of the results page leads to the class rank.
		ListView list = (ListView) Phone.follow(HistoryHomeworkClassRankActivity.class).findViewById(R.id.rank_listView);
		// Four rows, one for each student of the class.
		waitForRows(list, 4);
		return list;
	}

	@Test
	public void historyShowsTwentyFivePastHomeworksNewestFirstAndMoreOnRequest() {
		ListView list = historyList(tab(logIn(), 1));
		assertEquals(26, list.getAdapter().getCount());
		assertEquals("三年级一班", text(row(list, 0), R.id.classname_textView));
		assertEquals(string(R.string.check_time) + " 2026-11-30 10:00:00", text(row(list, 0), R.id.check_textView));
		assertEquals(string(R.string.homework_time) + " 2026-11-30-2026-11-30", text(row(list, 0), R.id.start_textView));
		assertEquals("三年级二班", text(row(list, 1), R.id.classname_textView));

		// Bring the last row into view first, so the tap lands on a row the list has laid out.
		list.setSelection(25);
		Phone.idle();
		tapRow(list, 25);
		// Two more rows arrive, and the service then holds homeworks at indices 24 to 26, which
		// cross from the first page into the second with start times one day apart.
		Phone.waitFor(() -> list.getAdapter().getCount() == 28);
		HistoryHomeworkService history = ClientMgr.sharedClientMgr().getHistoryHomeworkService();
		assertEquals("2026-11-06 08:00:00", history.getHomework(24).getStartTime());
		assertEquals("2026-11-05 08:00:00", history.getHomework(25).getStartTime());
		assertEquals("2026-11-04 08:00:00", history.getHomework(26).getStartTime());
	}

	@Test
	public void resultsShowTheClassTheAverageAndWhoIsAboveBelowDoneAndNot() {
		Activity results = results();
		android.view.View screen = results.getWindow().getDecorView();
		assertEquals("三年级一班", text(screen, R.id.classname_textView));
		assertEquals("实验小学", text(screen, R.id.school_textView));
		assertEquals(string(R.string.classmate_num, "4"), text(screen, R.id.class_num_textView));
		// The average is over the three who did it: (95 + 85 + 65) / 3 = 81.67, shown as 81.7. So
		// 95 and 85 are above, 65 is below, and the student with 0 counts as not done rather than
		// below.
		assertEquals(string(R.string.avg_score, "81.7"), text(screen, R.id.score_textView));
		assertEquals("语文同步练习", text(screen, R.id.book_name_textView));
		assertEquals("2", text(screen, R.id.above_textView));
		assertEquals("1", text(screen, R.id.below_textView));
		assertEquals("3", text(screen, R.id.do_textView));
		assertEquals("1", text(screen, R.id.undo_textView));
		// The cover arrives after the text, so wait for its drawable before going on.
		Phone.waitFor(() -> ((ImageView) results.findViewById(R.id.book_imageview)).getDrawable() != null);

		// The above button opens a comment with the students above the average already chosen.
		click(results, R.id.above_button);
		Phone.follow(WriteCommentActivity.class);
		Set<String> chosen = new HashSet<String>();
		for (Recipient recipient : ClientMgr.sharedClientMgr().getRecipientService().getSelectedRecipientArray()) {
			chosen.add(recipient.getId());
		}
		// The two ids scored above 81.7.
		assertEquals(Set.of("1001", "1003"), chosen);
	}

	@Test
	public void theClassRankFollowsTheScoresAndItsWriteButtonChoosesTheStudent() {
		ListView list = rankList();
		String[][] expected = { { "1", "刘洋", "95.0" }, { "2", "王小明", "85.0" }, { "3", "陈静", "65.0" }, { "4", "张蕾", "0.0" } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], text(row(list, i), R.id.rank_textView));
			assertEquals(expected[i][1], text(row(list, i), R.id.name_textView));
			assertEquals(expected[i][2], text(row(list, i), R.id.score_textView));
		}
		click(row(list, 0).findViewById(R.id.write_comment_button));
		Activity comment = Phone.follow(WriteCommentActivity.class);
		// The write button on a rank row chooses that student as the recipient.
		assertEquals("刘洋", text(comment.getWindow().getDecorView(), R.id.recipent_editText));
	}

	@Test
	public void aCommentGoesToTheChosenStudentsWithATemplateText() {
		ListView rank = rankList();
		click(row(rank, 0).findViewById(R.id.write_comment_button));
		Activity comment = Phone.follow(WriteCommentActivity.class);

		click(comment, R.id.add_recipent_imageView);
		ListView students = (ListView) Phone.follow(ChooseStudentActivity.class).findViewById(R.id.recipient_listView);
		waitForRows(students, 4);
		// Row 2 is the student already chosen from the rank, so tapping it deselects them and the
		// recipient field ends empty.
		tapRow(students, 2);
		click(Phone.top(), R.id.right_button);
		Phone.settle();
		assertEquals("", text(comment.getWindow().getDecorView(), R.id.recipent_editText));
		click(comment, R.id.right_button);
		// With no student chosen, sending stops at the no_student tip.
		assertEquals(string(R.string.no_student), tip());

		click(comment, R.id.add_recipent_imageView);
		ListView again = (ListView) Phone.follow(ChooseStudentActivity.class).findViewById(R.id.recipient_listView);
		waitForRows(again, 4);
		// The field is empty now, so tapping rows 1 and 2 chooses both.
		tapRow(again, 1);
		tapRow(again, 2);
		click(Phone.top(), R.id.right_button);
		Phone.settle();
		String names = text(comment.getWindow().getDecorView(), R.id.recipent_editText);
		assertTrue(names.equals("陈静,刘洋") || names.equals("刘洋,陈静"));
		click(comment, R.id.right_button);
		// Students but no text stop at the no_comment tip.
		assertEquals(string(R.string.no_comment), tip());

		click(comment, R.id.show_templete_imageView);
		// Row 7 of the template list is the text the assertion below expects.
		tapRow((ListView) Phone.follow(CommentTempleteActivity.class).findViewById(R.id.templete_listView), 7);
		Phone.settle();
		assertEquals("完成的不错！", text(comment.getWindow().getDecorView(), R.id.content_editText));
		click(comment, R.id.right_button);
		// The send finishes later, so wait until the success tip appears.
		Phone.waitFor(() -> "发送评论成功".equals(tip()));
		// The server keeps each comment under the homework, keyed by student id; only the two
		// chosen ids get the text, and 1001, never chosen here, gets none.
		assertEquals("完成的不错！", server.homework("h1").path("comments").path("1002").asText());
		assertEquals("完成的不错！", server.homework("h1").path("comments").path("1003").asText());
		assertTrue(server.homework("h1").path("comments").path("1001").isMissingNode());
	}

	@Test
	public void theStatisticHoldsEachPracticesFigures() {
		logIn();
		HistoryHomeworkService history = ClientMgr.sharedClientMgr().getHistoryHomeworkService();
		// The call starts the request; the figures arrive later, hence the wait for two practices.
		assertTrue(history.requestHistoryHomeworkStatistic("h1", "101"));
		Phone.waitFor(() -> history.getStatisticCount() == 2);
		PracticeStatistic dictation = history.getStatistic(0);
		assertEquals("听写", dictation.getName());
		// Per-practice averages are whole numbers, unlike the one-decimal average on the results
		// page.
		assertEquals(87, dictation.getAvg());
		// The same two above, one below, three done and one not as the results page shows for the
		// whole homework.
		assertEquals(2, dictation.getAvgAbove());
		assertEquals(1, dictation.getAvgBelow());
		assertEquals(3, dictation.getDoNum());
		assertEquals(1, dictation.getUnDoNum());
		assertNotNull(history.getStatistic(1));
		assertEquals("阅读", history.getStatistic(1).getName());
		assertEquals(77, history.getStatistic(1).getAvg());
	}

}
