/*
 * Holds a course's display title and code; course_Adapter reads the title for each row, and both
 * fields can be replaced through setters.
 */
package net.velvemex.athgrp;

public class course {

    private String Title;
    private String code;

    public course(String title, String code) {
        Title = title;
        this.code = code;
    }

    public String getTitle() {
        return Title;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
