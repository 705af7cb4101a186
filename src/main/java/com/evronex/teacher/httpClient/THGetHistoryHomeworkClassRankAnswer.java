/*
 * Parses a JSON reply into class-rank records, one per student. It then names each record's
 * practice scores by position. The names come from fields.homeworkTitle.practiceNames and the
 * records from fields.student. fields.error is read first, and the list is built and stored only
 * when that error is null.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.ClassRank;
import com.evronex.teacher.entity.PracticeScore;
import com.evronex.teacher.mapper.ClassRankJsonMapper;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetHistoryHomeworkClassRankAnswer extends WBHttpAnswerData {
	private List<ClassRank> classRankArray; // 学生成绩数组
	
	public THGetHistoryHomeworkClassRankAnswer() {
		super();
		setType(THHttpRequestType.GET_HISTORY_HOMEWORK_CLASSRANK_ANSWER);
	}

	@Override
	public void unPack(byte[] data) {
		// Decodes the bytes with the platform default charset.
		JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));
		if (rootNode != null) {
			JsonNode retNode = rootNode.path("fields");
			if (retNode != null) {
				// A missing or non-text error node gives null, and only that null lets parsing go
				// on.
				setError(retNode.path("error").getTextValue());
				if (getError() == null) {
					List<String> practiceNameArray = new ArrayList<String>();
					JsonNode htJsonNode = retNode.path("homeworkTitle");
					if (htJsonNode != null) {
						// Names are collected in reply order, and that order is what pairs each
						// name with a score index below.
						Iterator<JsonNode> htIt = htJsonNode.path("practiceNames").getElements();
						while (htIt.hasNext()) {
							JsonNode tmpDictNode = htIt.next();
							if (tmpDictNode != null) {
								String practiceName = tmpDictNode.path("practiceName").getTextValue();
								if (practiceName != null) {
									practiceNameArray.add(practiceName);
								}
							}
						}
					}
					// 学生成绩记录
					List<ClassRank> rankArray = new ArrayList<ClassRank>();
					// 解析Json响应
					Iterator<JsonNode> stIt = retNode.path("student").getElements();
					while (stIt.hasNext()) {
						JsonNode tmpDictNode = stIt.next();
						if (tmpDictNode != null) {
							ClassRank classRank = ClassRankJsonMapper.jsonNodeToClassRank(tmpDictNode);
							if (classRank != null) {
								// 按顺序为每项练习成绩设置练习名称
								int nCount;
								// Only the first min(scores, names) entries get a name. For
								// example, with 3 names and 5 scores, scores 0 to 2 are named and
								// scores 3 and 4 stay unnamed, so neither list is read past its
								// end.
								if (classRank.getPracticeScoreArray().size() >= practiceNameArray.size()) {
									nCount = practiceNameArray.size();
								} else {
									nCount = classRank.getPracticeScoreArray().size();
								}
								for (int i = 0; i < nCount; ++i) {
									PracticeScore ps = classRank.getPracticeScoreArray().get(i);
									ps.setName(practiceNameArray.get(i));
								}
								rankArray.add(classRank);
							}
						}
					}
					// Stored only on success, so after an error the field keeps its earlier value,
					// which is null for a fresh answer.
					setClassRankArray(rankArray);
				}
			}
		}
	}
	
	public List<ClassRank> getClassRankArray() {
		return classRankArray;
	}

	public void setClassRankArray(List<ClassRank> classRankArray) {
		this.classRankArray = classRankArray;
	}
}
