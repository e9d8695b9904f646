/*
 * Reply to adding a comment: CommentsActivity clears the box and reloads when success is true, and
 * otherwise toasts message.
 */
package com.zalsavel.realestate.ResponseDAO.addcomments;

public class CommentsModuleResponseDAO {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
