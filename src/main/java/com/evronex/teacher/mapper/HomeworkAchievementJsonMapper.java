/*
 * Maps a homework summary JSON object into a HomeworkAchievement: three text fields, then four
 * string lists read from the avgAbove, avgBelow, doNum and unDoNum arrays. Each list is built by
 * the same loop, which keeps only elements that are JSON strings. A null node returns null;
 * otherwise all four lists are set, empty when their array is absent.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.HomeworkAchievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class HomeworkAchievementJsonMapper {
    public static HomeworkAchievement jsonNodeToHomeworkAchievement(JsonNode rootNode) {
        HomeworkAchievement achievement = null;
        
        if (rootNode != null) {
            achievement = new HomeworkAchievement();
            
            if (rootNode.path("bookName") != null) achievement.setBookName(rootNode.path("bookName").getTextValue());
            if (rootNode.path("bookImageUrl") != null) achievement.setBookNameImageUrl(rootNode.path("bookImageUrl").getTextValue());
            // averageScore is taken as text, so a numeric value in the JSON leaves the average
            // null.
            if (rootNode.path("averageScore") != null) achievement.setAveScore(rootNode.path("averageScore").getTextValue());
            
            List<String> aveAboveArray = new ArrayList<String>();
            // For an absent key, path returns a missing node whose iterator is empty, so the list
            // ends empty.
            Iterator<JsonNode> avgAboveIt = rootNode.path("avgAbove").getElements();
            while (avgAboveIt.hasNext()) {
                JsonNode tmpNode = avgAboveIt.next();
                if (tmpNode != null) {
                    String tmp = tmpNode.getTextValue();
                    // Non-string elements give a null text value and are dropped, so ["a", 3, "b"]
                    // becomes ["a", "b"].
                    if (tmp != null) aveAboveArray.add(tmp);
                }
            }
            achievement.setAveAboveArray(aveAboveArray);
            
            List<String> aveBelowArray = new ArrayList<String>();
            Iterator<JsonNode> avgBelowIt = rootNode.path("avgBelow").getElements();
            while (avgBelowIt.hasNext()) {
                JsonNode tmpNode = avgBelowIt.next();
                if (tmpNode != null) {
                    String tmp = tmpNode.getTextValue();
                    if (tmp != null) aveBelowArray.add(tmp);
                }
            }
            achievement.setAveBelowArray(aveBelowArray);
            
            List<String> doArray = new ArrayList<String>();
            // doNum and unDoNum are read here as arrays of strings, not as counts.
            Iterator<JsonNode> doIt = rootNode.path("doNum").getElements();
            while (doIt.hasNext()) {
                JsonNode tmpNode = doIt.next();
                if (tmpNode != null) {
                    String tmp = tmpNode.getTextValue();
                    if (tmp != null) doArray.add(tmp);
                }
            }
            achievement.setDoArray(doArray);
            
            List<String> unDoArray = new ArrayList<String>();
            Iterator<JsonNode> unDoIt = rootNode.path("unDoNum").getElements();
            while (unDoIt.hasNext()) {
                JsonNode tmpNode = unDoIt.next();
                if (tmpNode != null) {
                    String tmp = tmpNode.getTextValue();
                    if (tmp != null) unDoArray.add(tmp);
                }
            }
            achievement.setUnDoArray(unDoArray);
            
            return achievement;
        }
        
        return achievement;
    }
}
