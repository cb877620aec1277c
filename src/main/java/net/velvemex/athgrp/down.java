/*
 * Plain mutable record of one downloadable item: a title, a URL, a course code, a year, a semester
 * and a state string. The constructor sets all six together, and each has its own getter and
 * setter.
 */
package net.velvemex.athgrp;

public class down {
        /**
         * All six values are Strings, year and semester included, so nothing here parses or
         * range-checks them.
         */
        private String dTitle , dUrl , dCCode , dYear ,dSemester,dState;

    public down(String dTitle, String dUrl, String dCCode, String dYear, String dSemester, String dState) {
        this.dTitle = dTitle;
        this.dUrl = dUrl;
        this.dCCode = dCCode;
        this.dYear = dYear;
        this.dSemester = dSemester;
        this.dState = dState;
    }

    public void setDstate(String dState) {
        this.dState = dState;
    }

    public String getDstate() {
        return dState;
    }

    public void setdTitle(String dTitle) {
        this.dTitle = dTitle;
    }

    public void setdUrl(String dUrl) {
        this.dUrl = dUrl;
    }

    public void setdCCode(String dCCode) {
        this.dCCode = dCCode;
    }

    public void setdYear(String dYear) {
        this.dYear = dYear;
    }

    public void setdSemester(String dSemester) {
        this.dSemester = dSemester;
    }

    public String getdTitle() {
        return dTitle;
    }

    public String getdUrl() {
        return dUrl;
    }

    public String getdCCode() {
        return dCCode;
    }

    public String getdYear() {
        return dYear;
    }

    public String getdSemester() {
        return dSemester;
    }
}
