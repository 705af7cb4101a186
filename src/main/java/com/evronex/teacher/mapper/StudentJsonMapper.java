/*
 * Maps a student JSON object into a Student, turning the numeric studentId into a string; it
 * returns null only for a null node.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.Student;

import org.codehaus.jackson.JsonNode;

public class StudentJsonMapper {
    public static Student jsonNodeToStudent(JsonNode rootNode) {
        Student student = null;
        
        if (rootNode != null) {
            student = new Student();
            
            if (rootNode.path("studentName") != null) student.setName(rootNode.path("studentName").getTextValue());
            if (rootNode.path("imageUrl") != null) student.setImageUrl(rootNode.path("imageUrl").getTextValue());
            // A missing or non-numeric studentId becomes "0" rather than null.
            if (rootNode.path("studentId") != null) student.setId(Integer.toString(rootNode.path("studentId").getIntValue()));
        }
        
        return student;
    }
}
