/*
 * Feeds made-up server answers straight into the shared HTTP client and checks what each service
 * keeps, without sending any request. Every answer wraps the given JSON under a fields key and is
 * parsed by THHttpDataFactory for one request type. The request type picks the service and decides
 * whether the data replaces, appends to or blanks what that service holds.
 */
package com.evronex.teacher.httpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evronex.teacher.AppTestBase;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.service.HistoryHomeworkService;
import com.evronex.teacher.service.HomeworkService;
import com.evronex.teacher.service.MessageService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** How THHttpClient hands each answer to its service. */
public class ClientRulesTest extends AppTestBase {

	/**
	 * Builds {"fields": fields} as UTF-8 bytes, parses it for requestType and hands the result to
	 * the client's response method.
	 */
	private void answer(int requestType, String fields) {
		ClientMgr.sharedClientMgr().getHttpClient().response(new THHttpDataFactory().create(("{\"fields\":" + fields + "}").getBytes(StandardCharsets.UTF_8), requestType));
	}

	private static List<String> ids(List<Homework> homeworks) {
		List<String> ids = new ArrayList<String>();
		for (Homework homework : homeworks) {
			ids.add(homework.getHomeworkId());
		}
		return ids;
	}

	@Test
	public void morePagesOfHistoryAreAppendedAndAFailedPageChangesNothing() {
		HistoryHomeworkService history = ClientMgr.sharedClientMgr().getHistoryHomeworkService();
		// A first page replaces the list and a more page appends to it: h1, h2, then h3. A more
		// page carrying an error sets the tip and adds nothing, keeping 3. The next first page
		// clears the tip and replaces the list with h9 alone.
		answer(THHttpDataFactory.TYPE_GETHISTORYHOMEWORK_REQUEST, "{\"homeworks\":[{\"homeworkId\":\"h1\"},{\"homeworkId\":\"h2\"}]}");
		answer(THHttpDataFactory.TYPE_GETMOREHISTORYHOMEWORK_REQUEST, "{\"homeworks\":[{\"homeworkId\":\"h3\"}]}");
		assertEquals(Arrays.asList("h1", "h2", "h3"), ids(history.getHomeworkArray()));
		answer(THHttpDataFactory.TYPE_GETMOREHISTORYHOMEWORK_REQUEST, "{\"error\":\"登录已失效\",\"homeworks\":[{\"homeworkId\":\"h4\"}]}");
		assertEquals("登录已失效", history.getTips());
		assertEquals(3, history.getHomeworkCount());
		answer(THHttpDataFactory.TYPE_GETHISTORYHOMEWORK_REQUEST, "{\"homeworks\":[{\"homeworkId\":\"h9\"}]}");
		assertNull(history.getTips());
		assertEquals(Arrays.asList("h9"), ids(history.getHomeworkArray()));
	}

	@Test
	public void morePagesOfABoxJoinTheBoxAndTakeTheirPageCount() {
		MessageService messages = ClientMgr.sharedClientMgr().getMessageService();
		// The more page for the parent box is appended after P1 and P2, and the box's current page
		// count takes the later page's value, 1. getMessageArray follows the box that was answered
		// last: the parent box here, then the notify box after the next answer.
		answer(THHttpDataFactory.TYPE_GETPARENTMESSAGE_REQUEST, "{\"totalPageNumbers\":2,\"currentPageLetterCount\":2,\"letters\":[{\"letterId\":\"P1\"},{\"letterId\":\"P2\"}]}");
		answer(THHttpDataFactory.TYPE_GETMOREPARENTMESSAGE_REQUEST, "{\"totalPageNumbers\":2,\"currentPageLetterCount\":1,\"letters\":[{\"letterId\":\"P3\"}]}");
		assertEquals(3, messages.getParentMsgBox().getMessageArray().size());
		assertEquals("P3", messages.getMessageArray().get(2).getMsgId());
		assertEquals(1, messages.getParentMsgBox().getCurrentPageCount());
		answer(THHttpDataFactory.TYPE_GETNOTIFYMESSAGE_REQUEST, "{\"letters\":[{\"letterId\":\"N1\"}]}");
		assertEquals("N1", messages.getMessageArray().get(0).getMsgId());
	}

	@Test
	public void aCheckOrDeleteAnswerBlanksTheHomeworkThatWasSent() {
		HomeworkService homework = ClientMgr.sharedClientMgr().getHomeworkService();
		answer(THHttpDataFactory.TYPE_GETHOMEWORK_REQUEST, "{\"homeworks\":[{\"homeworkId\":\"h100\",\"finishedNum\":3,\"state\":true},"
				+ "{\"homeworkId\":\"h101\",\"finishedNum\":1,\"state\":false}]}");
		// Index 1 marks the homework that a check or delete acts on. A check answer with an error
		// leaves both entries alone. A delete answer without one blanks entry 1 in place, with an
		// empty id and a finished count of 0, so the list keeps two entries and entry 0 keeps its
		// count of 3.
		homework.setDeleteHomeworkIndex(1);
		answer(THHttpDataFactory.TYPE_CHECKHOMEWORK_REQUEST, "{\"error\":\"作业还没有结束\"}");
		assertEquals(Arrays.asList("h100", "h101"), ids(homework.getHomeworkArray()));
		answer(THHttpDataFactory.TYPE_DELETEHOMEWORK_REQUEST, "{}");
		assertEquals(Arrays.asList("h100", ""), ids(homework.getHomeworkArray()));
		assertEquals(3, homework.getHomework(0).getFinishedNum());
		assertEquals(0, homework.getHomework(1).getFinishedNum());
	}

	@Test
	public void aSuccessfulSendLeavesItsSuccessTipAndAFailureTheServersError() {
		MessageService messages = ClientMgr.sharedClientMgr().getMessageService();
		// An answer without an error sets the service's own success tip for that request, one text
		// for sending and another for replying. An error field replaces the tip with the server's
		// text.
		answer(THHttpDataFactory.TYPE_SENDMESSAGE, "{}");
		assertEquals("发送信息成功", messages.getTips());
		answer(THHttpDataFactory.TYPE_REPLYMESSAGE, "{\"error\":\"收信人不在这封信中\"}");
		assertEquals("收信人不在这封信中", messages.getTips());
		answer(THHttpDataFactory.TYPE_REPLYMESSAGE, "{}");
		assertEquals("回复信息成功", messages.getTips());
	}

}
