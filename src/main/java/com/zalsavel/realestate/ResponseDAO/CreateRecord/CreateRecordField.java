/*
 * One field of a create-record reply, read by Gson from the keys name, label and value; with
 * getters only, the values stay as received.
 */
package com.zalsavel.realestate.ResponseDAO.CreateRecord;

public class CreateRecordField {
    private String name;
    private String label;
    private String value;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
