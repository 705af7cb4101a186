/*
 * Reads one practice type's statistics from JSON into a PracticeStatistic, or returns null for a
 * null node.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.PracticeStatistic;

import org.codehaus.jackson.JsonNode;

public class PracticeStatisticJsonMapper {
    public static PracticeStatistic jsonNodeToPracticeStatistic(JsonNode rootNode) {
        PracticeStatistic ps = null;
        
        if (rootNode != null) {
            ps = new PracticeStatistic();
            
            if (rootNode.path("practiceType") != null) ps.setName(rootNode.path("practiceType").getTextValue());
            // getIntValue truncates a fractional number, so an avg of 72.6 is stored as 72; absent
            // keys give 0.
            if (rootNode.path("avg") != null) ps.setAvg(rootNode.path("avg").getIntValue());
            // Here avgAbove and avgBelow are single counts, unlike the string arrays of the same
            // names read by the homework achievement mapper.
            if (rootNode.path("avgAbove") != null) ps.setAvgAbove(rootNode.path("avgAbove").getIntValue());
            if (rootNode.path("avgBelow") != null) ps.setAvgBelow(rootNode.path("avgBelow").getIntValue());
            if (rootNode.path("doNum") != null) ps.setDoNum(rootNode.path("doNum").getIntValue());
            if (rootNode.path("unDoNum") != null) ps.setUnDoNum(rootNode.path("unDoNum").getIntValue());
        }
        
        return ps;
    }
}
