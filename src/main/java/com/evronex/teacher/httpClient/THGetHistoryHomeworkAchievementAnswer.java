/*
 * Parses the history homework achievement reply. It reads fields.error, and when it is null it
 * builds a HomeworkAchievement from the fields node and keeps it. With error text present,
 * achievement is not set and stays null for a new object.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.HomeworkAchievement;
import com.evronex.teacher.mapper.HomeworkAchievementJsonMapper;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import org.codehaus.jackson.JsonNode;

class THGetHistoryHomeworkAchievementAnswer extends WBHttpAnswerData {
    
    private HomeworkAchievement achievement;

    public THGetHistoryHomeworkAchievementAnswer() {
        setType(THHttpRequestType.GET_HISTORY_HOMEWORK_ACHIEVEMENT_ANSWER);
    }
    
    public void unPack(byte[] data) {
        JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode( new String(data, 0, data.length) );
            
        if (rootNode != null) {
            JsonNode retNode = rootNode.path("fields");
                
            if (retNode != null) {  
                setError(retNode.path("error").getTextValue());
                    
                if (getError() == null) {
                    // The whole fields node, not a child of it, goes to the mapper, and whatever
                    // it returns is stored, including null.
                    setAchievement(HomeworkAchievementJsonMapper.jsonNodeToHomeworkAchievement(retNode));
                }
            }
        }
    }

    public HomeworkAchievement getAchievement() {
        return achievement;
    }

    public void setAchievement(HomeworkAchievement achievement) {
        this.achievement = achievement;
    }
}
