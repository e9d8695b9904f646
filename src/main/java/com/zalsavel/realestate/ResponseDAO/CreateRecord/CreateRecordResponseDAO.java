/*
 * Create-record reply holding a success flag and the form's fields; Gson leaves fields null when
 * the JSON has no fields key.
 */
package com.zalsavel.realestate.ResponseDAO.CreateRecord;

import java.util.List;

public class CreateRecordResponseDAO {
    private boolean success;
    private List<CreateRecordField> fields;

    public boolean getSuccess() {
        return success;
    }

    public List<CreateRecordField> getFields() {
        return fields;
    }
}
