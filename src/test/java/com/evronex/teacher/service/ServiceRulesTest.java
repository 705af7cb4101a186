/*
 * Tests the service rules the screens depend on: HomeworkService's index and state checks,
 * RecipientService's selection keyed by id, tips passed from ClassService to RecipientService, the
 * paging limits of the message and history services, and ContactService reading the contacts that
 * Phone.addContacts places in the provider. Only the message test needs logIn from AppTestBase,
 * because it takes its service from ClientMgr.
 */
package com.evronex.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evronex.stub.Phone;
import com.evronex.teacher.AppTestBase;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ContactInfo;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.entity.MessageBox;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.entity.Student;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rely on in the services. */
public class ServiceRulesTest extends AppTestBase {

	/**
	 * Builds a homework with only an id and a state, where true marks a finished homework.
	 */
	private static Homework homework(String id, boolean over) {
		Homework homework = new Homework();
		homework.setHomeworkId(id);
		homework.setState(over);
		return homework;
	}

	/**
	 * A recipient with only an id and a name; passing null for the name checks that matching goes
	 * by id alone.
	 */
	private static Recipient recipient(String id, String name) {
		Recipient recipient = new Recipient();
		recipient.setId(id);
		recipient.setName(name);
		return recipient;
	}

	@Test
	public void onlyAFinishedHomeworkAtAValidIndexCanBeChecked() {
		HomeworkService service = new HomeworkService();
		service.setHomeworkArray(new ArrayList<Homework>(Arrays.asList(homework("h100", true), homework("h101", false))));
		// Only a finished homework can be checked, and indexes 2 and -1, outside the two-item
		// list, give false rather than throwing.
		assertTrue(service.canCheckHomework(0));
		assertFalse(service.canCheckHomework(1));
		assertFalse(service.canCheckHomework(2));
		assertFalse(service.canCheckHomework(-1));
		// Resetting index 5, past the end, leaves the list at two homeworks.
		service.resetHomework(5);
		assertEquals(2, service.getHomeworkCount());
	}

	@Test
	public void recipientsAreChosenOncePerId() {
		RecipientService service = new RecipientService(new ClassService());
		// Adding a new id returns false, and adding the same id again returns true without making
		// a second entry.
		assertFalse(service.addSelectedRecipient(recipient("1001", "王小明")));
		assertTrue(service.addSelectedRecipient(recipient("1001", "王小明同学")));
		service.addSelectedRecipient(recipient("2002", "陈静的家长"));
		assertEquals(2, service.getSelectedRecipientArray().size());
		assertTrue(service.isExistSelectedRecipient(recipient("1001", null)));
		// Clearing the list the getter returned leaves the service's selection intact, as the next
		// three assertions show.
		service.getSelectedRecipientArray().clear();
		// Removal matches by id: it succeeds once and then finds nothing.
		assertTrue(service.removeSelectedRecipient(recipient("1001", null)));
		assertFalse(service.removeSelectedRecipient(recipient("1001", null)));
		assertEquals("陈静的家长", service.getSelectedRecipientArray().get(0).getName());
	}

	@Test
	public void aReloadAfterAFailedOneClearsTheRecipientsTip() {
		ClassService classes = new ClassService();
		RecipientService recipients = new RecipientService(classes);
		// Registers a do-nothing observer, as a screen would, before ClassService's tips change.
		recipients.addObserver((observable, data) -> { });
		classes.setTips("登录已失效");
		// The recipient service reports the tip set on the class service it was built with.
		assertEquals("登录已失效", recipients.getTips());
		classes.setTips(null);
		// A successful reload, with tips null and a student list set, clears the tip seen by the
		// recipient service.
		classes.setStudentArray(new ArrayList<Student>());
		assertNull(recipients.getTips());
	}

	@Test
	public void moreMessagesStopAfterTheLastPageAndMoreHistoryNeedsAFirstPage() {
		logIn();
		MessageService messages = ClientMgr.sharedClientMgr().getMessageService();
		MessageBox box = new MessageBox();
		box.setTotalPageNumbers(2);
		// The current index equals the total page count, so there is no further page to ask for.
		box.setCurrentPageIndex(2);
		messages.setNotifyMsgBox(box);
		// The request is refused and the page index is not advanced.
		assertFalse(messages.requestMoreMessage());
		assertEquals(2, box.getCurrentPageIndex());
		// A history service that has never loaded a first page has nothing to continue from.
		assertFalse(new HistoryHomeworkService().requestMoreHistoryHomework());
	}

	@Test
	public void eachContactWithANumberIsListedOnceWithItsFirstNumber() {
		// Phone gives both 张老师 entries contact id 1 and gives 李老师 id 2 with no number.
		Phone.addContacts("张老师", "138 0013 8000", "李老师", null, "张老师", "13900139000");
		ContactService contacts = new ContactService();
		contacts.getContacts(RuntimeEnvironment.getApplication());
		// 李老师 has no number and is left out, and 张老师 is listed once, under key "1".
		assertEquals(1, contacts.getContactInfoMap().size());
		ContactInfo first = contacts.getContactInfoMap().get("1");
		// The first number is kept, with its spaces removed; the second number, 13900139000, is
		// dropped.
		assertEquals("13800138000", first.getPhone());
		// A contact is not selected when first loaded.
		assertFalse(first.isSelected());
	}

}
