/*
 * Location post reply; success is a boxed Boolean, so it is null when the key is missing.
 */
package com.zalsavel.realestate.ResponseDAO.location;

public class LocationResponseDAO {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
