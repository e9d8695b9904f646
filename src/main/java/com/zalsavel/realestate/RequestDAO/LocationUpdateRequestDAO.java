/*
 * Request body for a check-in or check-out location post, sent through Repository to
 * WebAPI.update_Location or through SyncPostResponseApi. Every value, the coordinates included, is
 * a string. The Gson converter App sets up writes each field under its own name, so longi and
 * company_name reach the server spelled exactly that way.
 */
package com.zalsavel.realestate.RequestDAO;

public class LocationUpdateRequestDAO {
    private String assignedUserId;
    private String trackname;
    private String date;
    private String trackerror;
    private String lat;
    /**
     * Longitude, kept under the short name that becomes its JSON key.
     */
    private String longi;
    private String mobile;
    private String tracktype;
    private String time;
    private String relatedId;
    private String relatedModule;
    /**
     * The only snake_case field; its setter keeps the same spelling.
     */
    private String company_name;

    public void setAssignedUserId(String assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTrackerror(String trackerror) {
        this.trackerror = trackerror;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTracktype(String tracktype) {
        this.tracktype = tracktype;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setRelatedModule(String relatedModule) {
        this.relatedModule = relatedModule;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
