/*
 * Holds one link's display title and target URL, with plain getters and setters.
 */
package net.velvemex.athgrp;

public class ulink {

    private String UTitle , URL;


    public  ulink (String UTitle , String URL) {
        this.UTitle = UTitle;
        this.URL=URL;
    }
    public String getURL() {
        return URL;
    }

    public String getUTitle() {
        return UTitle;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUTitle(String UTitle) {
        this.UTitle = UTitle;
    }
}
