/*
 * Parses a JSON reply into one teacher record. When fields.error is null, the whole fields object,
 * not a child of it, goes to the teacher mapper.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.Teacher;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.TeacherJsonMapper;

import org.codehaus.jackson.JsonNode;

class THGetTeacherInfoAnswer extends WBHttpAnswerData {
	private Teacher teacher;	// 老师

	public THGetTeacherInfoAnswer() {
		super();
		setType(THHttpRequestType.GET_TEACHER_INFO_ANSWER);
	}
	
	@Override
	public void unPack(byte[] data) {
		JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));
		if (rootNode != null) {
			JsonNode retNode = rootNode.path("fields");
			if (retNode != null) {
				setError(retNode.path("error").getTextValue());
				if (getError() == null) {
					// Whatever the mapper returns, null included, is stored as it is.
					setTeacher(TeacherJsonMapper.jsonNodeToTeacher(retNode));
				}
			}
		}
	}
	
	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}
}
