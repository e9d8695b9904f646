/*
 * Detail reply whose success key holds a list of sections rather than a flag.
 */
package com.zalsavel.realestate.ResponseDAO.detailview;

import java.util.List;

public class DetailViewResponseDAO {
    private List<DetailViewResponseSuccess> success;

    public List<DetailViewResponseSuccess> getSuccess() {
        return success;
    }
}
