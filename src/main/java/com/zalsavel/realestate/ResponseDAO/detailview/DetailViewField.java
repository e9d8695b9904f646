/*
 * One label and value pair of a record's detail view, read from keys of the same names.
 */
package com.zalsavel.realestate.ResponseDAO.detailview;

public class DetailViewField {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
