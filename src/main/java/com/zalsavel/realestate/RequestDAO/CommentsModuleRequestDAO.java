/*
 * Request body for adding a comment to a record, which CommentsActivity fills before posting it;
 * Gson sends each field under its own name.
 */
package com.zalsavel.realestate.RequestDAO;

public class CommentsModuleRequestDAO {
    private String recordId;
    private String comment;
    private String companyName;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
