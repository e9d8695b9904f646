/*
 * Request body for one page of a module's list: the page, the filter id, the search text and the
 * company name, all strings and sent under their field names.
 */
package com.zalsavel.realestate.RequestDAO;

public class ListModuleRequestDAO {
    /**
     * A string rather than a number, so the caller formats the page itself.
     */
    private String page;
    private String filterid;
    private String search;
    private String companyName;

    public void setPage(String page) {
        this.page = page;
    }

    public void setFilterid(String filterid) {
        this.filterid = filterid;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
