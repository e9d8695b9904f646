/*
 * Comments reply: a success flag plus the comments that CommentsActivity.showComments turns into
 * list lines.
 */
package com.zalsavel.realestate.ResponseDAO.loadComments;

import java.util.List;

public class LoadCommentsResponseDAO {
    private boolean success;
    private List<LoadCommentsResponseSuccess> comments;

    public boolean getSuccess() {
        return success;
    }

    public List<LoadCommentsResponseSuccess> getComments() {
        return comments;
    }
}
