/*
 * One section of the detail view: its heading label and the label and value pairs under it.
 */
package com.zalsavel.realestate.ResponseDAO.detailview;

import java.util.List;

public class DetailViewResponseSuccess {
    private String label;
    private List<DetailViewField> fields;

    public String getLabel() {
        return label;
    }

    public List<DetailViewField> getFields() {
        return fields;
    }
}
