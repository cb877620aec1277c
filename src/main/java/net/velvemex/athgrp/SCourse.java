/*
 * Holds a subject's display title and the short code that ScourseFragment passes to Courses when
 * that subject is tapped; both can be replaced through setters.
 */
package net.velvemex.athgrp;

public class SCourse {
    private String Title;
    private String code;

    public SCourse(String title, String code) {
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
