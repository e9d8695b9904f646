/*
 * Body of a list reply: the page's rows, the named filter views the list can switch between, and
 * paging information, each left null by Gson when its key is absent.
 */
package com.zalsavel.realestate.ResponseDAO.listmodulerecords;

import java.util.List;

public class ListRecordResponseResult {
    private List<ListRecordResponseSuccess> records;
    private List<Viewname> viewnames;
    /**
     * Kept as the raw string the server sends.
     */
    private String pageValues;

    public List<ListRecordResponseSuccess> getRecords() {
        return records;
    }

    public List<Viewname> getViewnames() {
        return viewnames;
    }

    public String getPageValues() {
        return pageValues;
    }
}
