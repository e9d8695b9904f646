/*
 * One filter view of a list: its cvid and its display name, as the server sends them.
 */
package com.zalsavel.realestate.ResponseDAO.listmodulerecords;

public class Viewname {
    private String cvid;
    private String name;

    public String getCvid() {
        return cvid;
    }

    public String getName() {
        return name;
    }
}
