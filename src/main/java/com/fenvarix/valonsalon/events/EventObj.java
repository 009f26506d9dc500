/*
 * Holds one event as plain strings, with getters and setters and no logic.
 */
package com.fenvarix.valonsalon.events;

/**
 * One event of a module; dates are "yyyy-MM-dd", times "hh:mm a".
 */
public class EventObj {

    /**
     * EventsAdapter reformats date for display and shows startTime and endTime as they are;
     * joining date to a time with a space forms a DATE_TIME_FORMAT string.
     */
    private String name, desc, date, enddate, startTime, endTime, image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
