/*
 * Builds a ClassInfo from one class JSON object, or returns null when the node itself is null.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.ClassInfo;

import org.codehaus.jackson.JsonNode;

public class ClassInfoJsonMapper {
    
    public static ClassInfo jsonNodeToClassInfo(JsonNode rootNode) {
        ClassInfo info = null;
        
        if (rootNode != null) {
            info = new ClassInfo();
            
            if (rootNode.path("className") != null) info.setName(rootNode.path("className").getTextValue());
            // Jackson's path never returns null, so each setter runs; a missing classId makes
            // getIntValue return 0, giving the id "0", while absent text keys set null.
            if (rootNode.path("classId") != null) info.setId(Integer.toString(rootNode.path("classId").getIntValue()));
            if (rootNode.path("schoolName") != null) info.setSchoolName(rootNode.path("schoolName").getTextValue());
            if (rootNode.path("studentNum") != null) info.setStudentNum(rootNode.path("studentNum").getTextValue());
        }
        return info;
    }
}
