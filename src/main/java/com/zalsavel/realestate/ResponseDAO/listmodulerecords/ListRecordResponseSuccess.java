/*
 * One row of a module list as the server sends it: nine positional columns, value0 to value8, plus
 * tracking status, last update time and a related lead id. Nothing in this class ties a column to
 * a particular field; the names are only the JSON keys. Every value is a string, and Gson leaves a
 * value null when the reply omits its key.
 */
package com.zalsavel.realestate.ResponseDAO.listmodulerecords;

public class ListRecordResponseSuccess {
    private String value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;
    /**
     * These three keys sit beside the numbered columns and are read independently of them.
     */
    private String trackStatus;
    private String lastUpdate;
    private String relatedLeadId;

    public String getValue0() {
        return value0;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue7() {
        return value7;
    }

    public String getValue8() {
        return value8;
    }

    public String getTrackStatus() {
        return trackStatus;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getRelatedLeadId() {
        return relatedLeadId;
    }
}
