/*
 * Holds five yes/no answers, for month, date, day, year and time. Each starts false and is read
 * and written only through plain getters and setters, with no checks.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage5DataModel {

    boolean month = false;
    boolean date = false;
    boolean day = false;
    boolean year = false;
    boolean time = false;

    /**
     * Package-private, so only classes in this package can create a model.
     */
    MacePage5DataModel() {
    }

    public boolean isDate() {
        return date;
    }

    public boolean isDay() {
        return day;
    }

    public boolean isMonth() {
        return month;
    }

    public boolean isTime() {
        return time;
    }

    public boolean isYear() {
        return year;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public void setDay(boolean day) {
        this.day = day;
    }

    public void setMonth(boolean month) {
        this.month = month;
    }

    public void setTime(boolean time) {
        this.time = time;
    }

    public void setYear(boolean year) {
        this.year = year;
    }
}
