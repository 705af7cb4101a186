package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.Parent;

import org.codehaus.jackson.JsonNode;

/**
 * Maps a parent entry.
 */
public class ParentJsonMapper {
    public static Parent jsonNodeToParent(JsonNode rootNode) {
        Parent parent = null;
        
        if (rootNode != null) {
            parent = new Parent();
            
            // This name is overwritten later whenever a studentName is given.
            if (rootNode.path("parentName") != null) parent.setName(rootNode.path("parentName").getTextValue());
            if (rootNode.path("parentImg") != null) parent.setImageUrl(rootNode.path("parentImg").getTextValue());
            // Missing ids become "0".
            if (rootNode.path("parentId") != null) parent.setId(Integer.toString(rootNode.path("parentId").getIntValue()));
            if (rootNode.path("studentId") != null) parent.setStudentId(Integer.toString(rootNode.path("studentId").getIntValue()));
            // Runs last, so with a studentName the display name is the student's name plus a parent suffix.
            if (rootNode.path("studentName").getTextValue() != null) parent.setName(rootNode.path("studentName").getTextValue() + "的家长");
        }
        
        return parent;
    }
}
