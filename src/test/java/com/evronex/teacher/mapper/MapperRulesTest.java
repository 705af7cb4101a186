/*
 * Each test builds a JsonNode from literal JSON text with JsonNodeStringMapper, hands it to one
 * mapper's static method and asserts on the resulting entity, so the expected values pin down how
 * fields are read, dropped or defaulted.
 */
package com.evronex.teacher.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evronex.teacher.entity.HomeworkAchievement;
import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.MessageBox;

import java.util.Arrays;

import org.junit.Test;

/** The rules by which the server's answers become the app's data. */
public class MapperRulesTest {

	@Test
	public void lettersWinOverMessagesAndEachBoxStartsAtPageZero() {
		// The answer holds one letter, two messages and a message count of 9, so the assertions
		// below can tell which source each value comes from.
		MessageBox box = MessageBoxJsonMapper.jsonNodeToMessageBox(JsonNodeStringMapper.stringToJsonNode(
				"{\"totalPageNumbers\":3,\"currentPageLetterCount\":1,\"currentPageMessageCount\":9,"
				+ "\"letters\":[{\"letterId\":\"L1\"}],\"messages\":[{\"messageId\":\"M1\"},{\"messageId\":\"M2\"}]}"));
		assertEquals(3, box.getTotalPageNumbers());
		// The page count comes from currentPageLetterCount (1), not currentPageMessageCount (9).
		assertEquals(1, box.getCurrentPageCount());
		// No page index is in the JSON, and a freshly mapped box is at page 0.
		assertEquals(0, box.getCurrentPageIndex());
		// Only the letters array is mapped: one entry, L1, while M1 and M2 are ignored.
		assertEquals(1, box.getMessageArray().size());
		assertEquals("L1", box.getMessageArray().get(0).getMsgId());
	}

	@Test
	public void receiversArePairedByPositionOnlyWhenNamesAndIdsMatchInNumber() {
		// The first receiver id is a JSON number and the second is text, so this one call covers
		// both kinds.
		Message paired = MessageJsonMapper.jsonNodeToMessage(JsonNodeStringMapper.stringToJsonNode(
				"{\"userId\":2001,\"receiverNameList\":[\"王刚\",\"陈红\"],\"receiverIdList\":[2001,\"2002\"]}"));
		assertEquals("2001", paired.getSender().getId());
		assertEquals("王刚", paired.getReceiverMap().get("2001").getName());
		// The receiver id given as text, "2002", ends up under the key "0".
		assertEquals("陈红", paired.getReceiverMap().get("0").getName());
		// Two names against one id means no pairing at all, not a partial one.
		Message unpaired = MessageJsonMapper.jsonNodeToMessage(JsonNodeStringMapper.stringToJsonNode(
				"{\"receiverNameList\":[\"王刚\",\"陈红\"],\"receiverIdList\":[2001]}"));
		assertTrue(unpaired.getReceiverArray().isEmpty());
	}

	@Test
	public void achievementListsKeepOnlyTextIds() {
		HomeworkAchievement achievement = HomeworkAchievementJsonMapper.jsonNodeToHomeworkAchievement(JsonNodeStringMapper.stringToJsonNode(
				"{\"averageScore\":81.7,\"avgAbove\":[\"1001\",1003,null],\"doNum\":3}"));
		// averageScore given as a JSON number, 81.7, maps to null.
		assertNull(achievement.getAveScore());
		// From "1001", 1003 and null, only the text entry survives.
		assertEquals(Arrays.asList("1001"), achievement.getAveAboveArray());
		// avgBelow is absent from the JSON, yet the list comes back empty rather than null.
		assertTrue(achievement.getAveBelowArray().isEmpty());
		// doNum given as the number 3 instead of an array yields an empty list.
		assertTrue(achievement.getDoArray().isEmpty());
	}

	@Test
	public void aParentIsShownAsTheStudentsParent() {
		// The displayed name is the student's name followed by 的家长, and the parent's own name, 王刚,
		// is not used.
		assertEquals("王小明的家长", ParentJsonMapper.jsonNodeToParent(JsonNodeStringMapper.stringToJsonNode(
				"{\"parentName\":\"王刚\",\"parentId\":2001,\"studentName\":\"王小明\"}")).getName());
	}

	@Test
	public void timesThatDoNotParseGiveNull() {
		assertNull(JsonNodeStringMapper.stringToJsonNode("{not json"));
		// A date alone does not match DATETIME_FORMAT, so parsing gives null instead of throwing.
		assertNull(DateStringMapper.stringToDate("2026-11-30", DateStringMapper.DATETIME_FORMAT));
		assertNull(DateStringMapper.dateToString(null, DateStringMapper.DATE_FORMAT));
		// SIMPLE_DATETIME_FORMAT keeps only month-day and hour:minute, so 2026-11-30 08:00:00
		// becomes "11-30 08:00".
		assertEquals("11-30 08:00", DateStringMapper.dateToString(
				DateStringMapper.stringToDate("2026-11-30 08:00:00", DateStringMapper.DATETIME_FORMAT), DateStringMapper.SIMPLE_DATETIME_FORMAT));
	}

	@Test
	public void timesKeepTheirAfternoonHourAndMilliseconds() {
		// 15:30 checks that the hour pattern is 24-hour, and .250 checks that TIMESTAMP_FORMAT
		// keeps milliseconds.
		for (String[] time : new String[][] { { "2026-11-30 15:30:00", DateStringMapper.DATETIME_FORMAT }, { "2026-11-30 15:30:00.250", DateStringMapper.TIMESTAMP_FORMAT } }) {
			// Parsing and then formatting with the same pattern must give back the exact input
			// string.
			assertEquals(time[0], DateStringMapper.dateToString(DateStringMapper.stringToDate(time[0], time[1]), time[1]));
		}
	}

}
