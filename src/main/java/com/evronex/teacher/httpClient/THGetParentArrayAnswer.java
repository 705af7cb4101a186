/*
 * Parses a JSON reply into the parent list for a class, taken from fields.parents through the
 * parent mapper. fields.error is checked first, and the list is stored only when that error is
 * null. Entries for which the mapper returns null are skipped.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.Parent;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.ParentJsonMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetParentArrayAnswer extends WBHttpAnswerData {
	private List<Parent> parentArray;	// 家长数组

	public THGetParentArrayAnswer() {
		super();
		setType(THHttpRequestType.GET_PARENT_ARRAY_ANSWER);
	}
	
	@Override
	public void unPack(byte[] data) {
		JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));
		if (rootNode != null) {
			JsonNode retNode = rootNode.path("fields");
			if (retNode != null) {
				setError(retNode.path("error").getTextValue());
				if (getError() == null) {
					// 家长数组
					List<Parent> ptArray = new ArrayList<Parent>();
					Iterator<JsonNode> ptIt = retNode.path("parents").getElements();
					while (ptIt.hasNext()) {
						// Each element goes straight to the mapper with no null check of its own
						// here, unlike the homework parsers, so the mapper receives every node as
						// it is.
						Parent pt = ParentJsonMapper.jsonNodeToParent(ptIt.next());
						if (pt != null) {
							ptArray.add(pt);
						}
					}
					setParentArray(ptArray);
				}
			}
		}
	}
	
	public List<Parent> getParentArray() {
		return parentArray;
	}

	public void setParentArray(List<Parent> parentArray) {
		this.parentArray = parentArray;
	}
}
