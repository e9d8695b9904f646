/*
 * Request body carrying only the company name, sent under the key companyName.
 */
package com.zalsavel.realestate.RequestDAO;

public class HomeRequestDAO {
    private String companyName;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
