/*
 * Turns a JSON reply into a list of homework records from fields.homeworks, each built by the
 * homework mapper. Null elements and null mapper results are dropped. The history and more-history
 * answer classes reuse this parsing unchanged and only replace the type tag after calling super().
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.mapper.HomeworkJsonMapper;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetHomeworkAnswer extends WBHttpAnswerData {
	private List<Homework> homeworkArray; // 作业纪录
	
	public THGetHomeworkAnswer() {
		super();
		setType(THHttpRequestType.GET_HOMEWORK_ANSWER);
	}

	@Override
	public void unPack(byte[] data) {
		JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));
		if (rootNode != null) {
			JsonNode retNode = rootNode.path("fields");
			if (retNode != null) {
				setError(retNode.path("error").getTextValue());
				if (getError() == null) {
					// 作业纪录
					List<Homework> homeworkArray = new ArrayList<Homework>();
					// 解析Json响应
					JsonNode hwArrayNode = retNode.path("homeworks");
					// A missing homeworks field gives an empty iterator, so a successful reply
					// with no homework yields an empty list.
					Iterator<JsonNode> hwIt = hwArrayNode.getElements();
					while (hwIt.hasNext()) {
						JsonNode tmpDictNode = hwIt.next();
						if (tmpDictNode != null) {
							Homework homework = HomeworkJsonMapper.jsonNodeToHomework(tmpDictNode);
							if (homework != null) {
								homeworkArray.add(homework);
							}
						}
					}
					// The local list shadows the field of the same name, so this setter call is
					// what actually stores it.
					setHomeworkArray(homeworkArray);
				}
			}
		}
	}
	
	public List<Homework> getHomeworkArray() {
		return homeworkArray;
	}

	public void setHomeworkArray(List<Homework> homeworkArray) {
		this.homeworkArray = homeworkArray;
	}
}
