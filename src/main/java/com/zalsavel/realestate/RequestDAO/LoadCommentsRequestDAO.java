/*
 * Request body for fetching a record's comments; CommentsActivity.loadComments sets both fields
 * before each call.
 */
package com.zalsavel.realestate.RequestDAO;

public class LoadCommentsRequestDAO {
    private String recordId;
    private String companyName;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
