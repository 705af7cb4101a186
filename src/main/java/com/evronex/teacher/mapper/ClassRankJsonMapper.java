/*
 * Turns one student's ranking entry from JSON into a ClassRank, copying the scalar fields and then
 * expanding the homeworkScore array into PracticeScore items. A null node yields null; any other
 * node, even an empty one, yields a filled object whose score list may be empty.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.ClassRank;
import com.evronex.teacher.entity.PracticeScore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class ClassRankJsonMapper {
    public static ClassRank jsonNodeToClassRank(JsonNode rootNode) {
        ClassRank classRank = null;
        
        if (rootNode != null) {
            classRank = new ClassRank();
            
            if (rootNode.path("userId") != null) classRank.setUId(Integer.toString(rootNode.path("userId").getIntValue()));
            if (rootNode.path("studentName") != null) classRank.setName(rootNode.path("studentName").getTextValue());
            if (rootNode.path("rank") != null) classRank.setRank(Integer.toString(rootNode.path("rank").getIntValue()));
            if (rootNode.path("error") != null) classRank.setError(rootNode.path("error").getTextValue());
            if (rootNode.path("comment") != null) classRank.setComment(rootNode.path("comment").getTextValue());
            // The score is read as a double and stored as text, so 85.5 becomes "85.5" and an
            // absent score becomes "0.0".
            if (rootNode.path("score") != null) classRank.setScore(Double.toString(rootNode.path("score").getDoubleValue()));
            
            List<PracticeScore> practiceScoreArray = new ArrayList<PracticeScore>();
            
            // An absent homeworkScore key gives a missing node with an empty iterator, so the list
            // ends empty rather than null.
            Iterator<JsonNode> hsIt = rootNode.path("homeworkScore").getElements();
            
            while (hsIt.hasNext()) {
                JsonNode tmpDictNode = hsIt.next();
                
                if (tmpDictNode != null) {
                    PracticeScore ps = new PracticeScore();
                    
                    // Entries carry no name, only the score; practiceScore must be a JSON string,
                    // since a numeric value makes getTextValue return null.
                    ps.setName("");
                    ps.setScore(tmpDictNode.path("practiceScore").getTextValue());
                    
                    practiceScoreArray.add(ps);
                }
            }
            
            classRank.setPracticeScoreArray(practiceScoreArray);
            
            return classRank;
        }
        
        return classRank;
    }
}
