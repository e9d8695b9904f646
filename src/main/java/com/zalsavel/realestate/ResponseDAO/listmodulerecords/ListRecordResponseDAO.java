/*
 * List reply: a success flag and a result that holds the records, the filter views and the paging
 * text.
 */
package com.zalsavel.realestate.ResponseDAO.listmodulerecords;

public class ListRecordResponseDAO {
    private boolean success;
    private ListRecordResponseResult result;

    public boolean getSuccess() {
        return success;
    }

    public ListRecordResponseResult getResult() {
        return result;
    }
}
