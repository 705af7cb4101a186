/*
 * Copies a teacher profile JSON object into a Teacher, with the id and text fields as strings and
 * the class, student, homework and gold totals as ints; a null node gives null.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.Teacher;

import org.codehaus.jackson.JsonNode;

public class TeacherJsonMapper {
    
    public static Teacher jsonNodeToTeacher(JsonNode rootNode) {
        Teacher teacher = null;
        
        if (rootNode != null) {
            teacher = new Teacher();
            
            // uid is read as text, so it stays null if the JSON carries it as a number.
            if (rootNode.path("uid") != null) teacher.setId(rootNode.path("uid").getTextValue());
            if (rootNode.path("username") != null) teacher.setName(rootNode.path("username").getTextValue());
            if (rootNode.path("imgUrl") != null) teacher.setImageUrl(rootNode.path("imgUrl").getTextValue());
            if (rootNode.path("schoolName") != null) teacher.setSchoolName(rootNode.path("schoolName").getTextValue());
            // Missing counts read as 0, so a teacher with no classesNum key shows zero classes.
            if (rootNode.path("classesNum") != null) teacher.setClassNum(rootNode.path("classesNum").getIntValue());
            if (rootNode.path("studentNum") != null) teacher.setStudentNum(rootNode.path("studentNum").getIntValue());
            if (rootNode.path("homeworkNum") != null) teacher.setHomeworkNum(rootNode.path("homeworkNum").getIntValue());
            if (rootNode.path("goldNumNum") != null) teacher.setGoldNum(rootNode.path("goldNumNum").getIntValue());
        }
        
        return teacher;
    }
}
