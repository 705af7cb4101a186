/*
 * Parses a JSON reply into the student list for a class, taken from fields.students through the
 * student mapper. fields.error is checked first, and the list is stored only when that error is
 * null. Entries for which the mapper returns null are skipped.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.Student;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.StudentJsonMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetStudentArrayAnswer extends WBHttpAnswerData {
	private List<Student> studentArray;	// 学生数组

	public THGetStudentArrayAnswer() {
		super();
		setType(THHttpRequestType.GET_STUDENT_ARRAY_ANSWER);
	}
	
	@Override
	public void unPack(byte[] data) {
		JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));
		if (rootNode != null) {
			JsonNode retNode = rootNode.path("fields");
			if (retNode != null) {
				setError(retNode.path("error").getTextValue());
				if (getError() == null) {
					List<Student> stArray = new ArrayList<Student>();
					Iterator<JsonNode> stIt = retNode.path("students").getElements();
					while (stIt.hasNext()) {
						// Elements are passed to the mapper without a null check here, so the
						// mapper receives every node as it is.
						Student st = StudentJsonMapper.jsonNodeToStudent(stIt.next());
						if (st != null) {
							stArray.add(st);
						}
					}
					setStudentArray(stArray);
				}
			}
		}
	}

	public List<Student> getStudentArray() {
		return studentArray;
	}

	public void setStudentArray(List<Student> studentArray) {
		this.studentArray = studentArray;
	}
}
