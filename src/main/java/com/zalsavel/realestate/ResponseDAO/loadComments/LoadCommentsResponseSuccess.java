/*
 * One comment with its author and date, which the comments list shows as the text on one line and
 * "user, date" on the next.
 */
package com.zalsavel.realestate.ResponseDAO.loadComments;

public class LoadCommentsResponseSuccess {
    private String comment;
    private String user;
    private String date;

    public String getComment() {
        return comment;
    }

    public String getUser() {
        return user;
    }

    public String getDate() {
        return date;
    }
}
