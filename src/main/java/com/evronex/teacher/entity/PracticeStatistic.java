/*
 * Holds a name and five int values (avg, avgAbove, avgBelow, doNum, unDoNum) with plain accessors.
 * The ints start at 0 and the name at null, and no setter checks that the values agree with one
 * another.
 */
package com.evronex.teacher.entity;

public class PracticeStatistic {

    private String name;
    private int avg;
    private int avgAbove;
    private int avgBelow;
    private int doNum;
    private int unDoNum;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public int getAvg() {
        return avg;
    }
    
    public void setAvg(int avg) {
        this.avg = avg;
    }
    
    public int getAvgAbove() {
        return avgAbove;
    }
    
    public void setAvgAbove(int avgAbove) {
        this.avgAbove = avgAbove;
    }
    
    public int getAvgBelow() {
        return avgBelow;
    }
    
    public void setAvgBelow(int avgBelow) {
        this.avgBelow = avgBelow;
    }
    
    public int getDoNum() {
        return doNum;
    }
    
    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }
    
    public int getUnDoNum() {
        return unDoNum;
    }
    
    public void setUnDoNum(int unDoNum) {
        this.unDoNum = unDoNum;
    }
    
}
