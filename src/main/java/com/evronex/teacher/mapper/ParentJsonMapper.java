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
            
            // This name is overwritten later whenever the studentName step runs.
            if (rootNode.path("parentName") != null) parent.setName(rootNode.path("parentName").getTextValue());
            if (rootNode.path("parentImg") != null) parent.setImageUrl(rootNode.path("parentImg").getTextValue());
            // Missing ids become "0".
            if (rootNode.path("parentId") != null) parent.setId(Integer.toString(rootNode.path("parentId").getIntValue()));
            if (rootNode.path("studentId") != null) parent.setStudentId(Integer.toString(rootNode.path("studentId").getIntValue()));
            // Runs last, so the display name is always the student's name plus a parent suffix.
            if (rootNode.path("studentName") != null) parent.setName(rootNode.path("studentName").getTextValue() + "的家长");
        }
        
        return parent;
    }
}
