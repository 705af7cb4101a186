/*
 * Parses a JSON reply into a list of per-practice statistics read from fields.statistics. Null
 * nodes and entries the mapper returns null for are skipped. fields.error is read first, and the
 * list is built and stored only when that error is null.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.PracticeStatistic;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.PracticeStatisticJsonMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetHistoryHomeworkStatisticAnswer extends WBHttpAnswerData {
	private List<PracticeStatistic> practiceStatisticArray;	// 历史作业正确率数组
	
	public THGetHistoryHomeworkStatisticAnswer() {
		super();
		setType(THHttpRequestType.GET_HISTORY_HOMEWORK_STATISTIC_ANSWER);
	}

	@Override
	public void unPack(byte[] data) {
		JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));
		if (rootNode != null) {
			JsonNode retNode = rootNode.path("fields");
			if (retNode != null) {
				setError(retNode.path("error").getTextValue());
				if (getError() == null) {
					// 解析Json响应
					List<PracticeStatistic> psArray = new ArrayList<PracticeStatistic>();	// practice statistic list
					JsonNode psArrayNode = retNode.path("statistics");
					// A missing statistics field gives a node with no elements, so a successful
					// reply without it produces an empty list, not null.
					Iterator<JsonNode> psIt = psArrayNode.getElements();
					while (psIt.hasNext()) {
						JsonNode tmpDictNode = psIt.next();
						if (tmpDictNode != null) {
							PracticeStatistic ps = PracticeStatisticJsonMapper.jsonNodeToPracticeStatistic(tmpDictNode);
							if (ps != null) {
								psArray.add(ps);
							}
						}
					}
					// When an error is present this setter is skipped, and the field stays null
					// for a new answer.
					setPracticeStatisticArray(psArray);
				}
			}
		}
	}

	public List<PracticeStatistic> getPracticeStatisticArray() {
		return practiceStatisticArray;
	}

	public void setPracticeStatisticArray(List<PracticeStatistic> practiceStatisticArray) {
		this.practiceStatisticArray = practiceStatisticArray;
	}
}
