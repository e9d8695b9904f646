/*
 * Save reply; success is false when its key is missing, and message carries the server's text.
 */
package com.zalsavel.realestate.ResponseDAO.SaveRecord;

public class SaveRecordResponseDAO {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
