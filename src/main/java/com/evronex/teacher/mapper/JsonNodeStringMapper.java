/*
 * Parses a JSON string into a Jackson tree, returning null for null input or whenever parsing
 * throws, after printing the error's stack trace.
 */
package com.evronex.teacher.mapper;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonNodeStringMapper {
    public static JsonNode stringToJsonNode(String jsonString) {
        JsonNode jsonNode = null;
        
        if (jsonString != null) {
            try{
                ObjectMapper objectMapper = new ObjectMapper();
                jsonNode = objectMapper.readValue(jsonString, JsonNode.class);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return jsonNode;
    }
}
