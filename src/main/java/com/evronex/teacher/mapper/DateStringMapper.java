/*
 * Converts between Date and String with SimpleDateFormat patterns, the constants below being the
 * patterns callers pass as the format argument.
 */
package com.evronex.teacher.mapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateStringMapper {
    public static String SIMPLE_DATETIME_FORMAT = "MM-dd HH:mm";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    
    public static Date stringToDate(String dateString, String format) {
        Date date = null;

        try {
            // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from
            // being shared; unparseable text is logged and yields null.
            date = new SimpleDateFormat(format).parse(dateString);
        }
        catch (ParseException e){
            e.printStackTrace();
        }
        
        return date;
    }
    
    public static String dateToString(Date date, String format) {
        String dateString = null;
        
        // Either argument being null yields null instead of an exception.
        if (date != null && format != null) {
            dateString = new SimpleDateFormat(format).format(date);
        }

        return dateString;
    }
}
