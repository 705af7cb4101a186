/*
 * Copies one homework JSON object into a Homework, mixing text fields, numbers turned into
 * strings, raw ints and a boolean. A null node gives null; otherwise every key is read whether
 * present or not, since path yields a missing node instead of null.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.Homework;

import org.codehaus.jackson.JsonNode;

public class HomeworkJsonMapper {
    
    public static Homework jsonNodeToHomework(JsonNode rootNode) {
        Homework homework = null;
        
        if (rootNode != null) {
            homework = new Homework();
            
            // homeworkId is read as text while classId below is read as a number and stringified,
            // so classId 12 becomes "12" and an absent one "0".
            if (rootNode.path("homeworkId") != null) homework.setHomeworkId(rootNode.path("homeworkId").getTextValue());
            if (rootNode.path("classId") != null) homework.setClassId(Integer.toString(rootNode.path("classId").getIntValue()));
            if (rootNode.path("className") != null) homework.setClassName(rootNode.path("className").getTextValue());
            if (rootNode.path("startTime") != null) homework.setStartTime(rootNode.path("startTime").getTextValue());
            if (rootNode.path("finishTime") != null) homework.setFinishTime(rootNode.path("finishTime").getTextValue());
            if (rootNode.path("checkTime") != null) homework.setCheckTime(rootNode.path("checkTime").getTextValue());
            if (rootNode.path("finishedNum") != null) homework.setFinishedNum(rootNode.path("finishedNum").getIntValue());
            if (rootNode.path("unFinishedNum") != null) homework.setUnFinishedNum(rootNode.path("unFinishedNum").getIntValue());
            // The remainDay value is stored as the homework's remaining time, kept as text.
            if (rootNode.path("remainDay") != null) homework.setRemainTime(rootNode.path("remainDay").getTextValue());
            if (rootNode.path("bookNum") != null) homework.setBookNum(rootNode.path("bookNum").getIntValue());
            if (rootNode.path("practiceNum") != null) homework.setPracticeNum(rootNode.path("practiceNum").getIntValue());
            if (rootNode.path("standardime") != null) homework.setStandardime(rootNode.path("standardime").getIntValue());
            // An absent or non-boolean state reads as false.
            if (rootNode.path("state") != null) homework.setState(rootNode.path("state").getBooleanValue());
        }
        
        return homework;
    }
}
