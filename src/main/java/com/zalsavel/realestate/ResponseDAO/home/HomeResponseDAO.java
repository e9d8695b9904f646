/*
 * Home settings reply, with every value read as a string: whether location and click-to-call are
 * enabled, and the click-to-call server's URL, type and API key.
 */
package com.zalsavel.realestate.ResponseDAO.home;

public class HomeResponseDAO {
    private String enablelocation;
    private String enableclicktocalls;
    private String clicktocallurl;
    private String clicktocalltype;
    private String clicktocallapikey;

    public String getEnablelocation() {
        return enablelocation;
    }

    public String getEnableclicktocalls() {
        return enableclicktocalls;
    }

    /**
     * App's click-to-call client takes its base URL from sharedPreference.clicktocallurl, not from
     * this object.
     */
    public String getClicktocallurl() {
        return clicktocallurl;
    }

    public String getClicktocalltype() {
        return clicktocalltype;
    }

    public String getClicktocallapikey() {
        return clicktocallapikey;
    }
}
