/*
 * Builds a record form from the field list that getCreateRecordList returns for the module, then
 * posts the typed values with SaveRecordsList. onCreate reads the extras and the stored login
 * values and asks for the fields. showFields adds a label and an input for each field and keeps
 * them in two lists that share an index. save walks those lists to build the JSON body. A
 * successful save closes the screen; a failed reply or a network error shows a toast and leaves
 * the form open with what was typed.
 */
package com.zalsavel.realestate.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.zalsavel.realestate.App;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.RequestDAO.CreateRecordRequestDAO;
import com.zalsavel.realestate.ResponseDAO.CreateRecord.CreateRecordField;
import com.zalsavel.realestate.ResponseDAO.CreateRecord.CreateRecordResponseDAO;
import com.zalsavel.realestate.ResponseDAO.SaveRecord.SaveRecordResponseDAO;
import com.zalsavel.realestate.sharedPreference;
import com.zalsavel.realestate.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a record of the ModuleName extra, or edits the one of the RecordId extra: one labelled
 * input per field of the module, saved with SaveRecordsList. A call being converted into a Lead
 * (extras Convertto, callid, mobile_no) starts a new Lead with the call's number and sends callid.
 */
public class CreateRecordsActivity extends AppCompatActivity {
    @Inject
    public WebAPI mWebAPI;
    /**
     * Holds both requests so that onDestroy can cancel them and a late reply is not delivered to a
     * finished screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private LinearLayout create_fields;
    /**
     * fields and inputs run in step: the input at index i holds the value for the field at index
     * i, because showFields appends to both in the same pass and save reads them by one shared
     * index.
     */
    private final List<CreateRecordField> fields = new ArrayList<>();
    private final List<EditText> inputs = new ArrayList<>();
    /**
     * callid stays null unless the screen is converting a call; showFields and save use that null
     * to tell the two cases apart.
     */
    private String moduleName, recordId, callid, userid, companyname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_records);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getIntent().getStringExtra("Modulelabel"));
        ((App) getApplication()).getNetComponent().inject(this);
        moduleName = getIntent().getStringExtra("ModuleName");
        callid = getIntent().getStringExtra("callid");
        // A conversion's RecordId is the call's, not a record of the new Lead.
        recordId = getIntent().getStringExtra("Convertto") == null ? getIntent().getStringExtra("RecordId") : null;
        // Both values default to "" when the login has stored nothing under the key.
        userid = sharedPreference.readString(this, sharedPreference.Userid, "");
        companyname = sharedPreference.readString(this, sharedPreference.CRMCompanyname, "");
        create_fields = findViewById(R.id.create_fields);
        // The button works before the fields arrive; a tap then sends a body holding only
        // recordId, callid and companyName.
        findViewById(R.id.create_save).setOnClickListener(view -> save());

        // A null recordId asks for a blank form (a new record or a conversion); with a RecordId,
        // showFields prefills each input from the reply's value.
        CreateRecordRequestDAO requestDAO = new CreateRecordRequestDAO();
        requestDAO.setRecordId(recordId);
        requestDAO.setCompanyName(companyname);
        disposables.add(mWebAPI.getCreateRecordList(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFields, this::onErrors));
    }

    private void showFields(CreateRecordResponseDAO response) {
        for (CreateRecordField field : response.getFields()) {
            TextView label = new TextView(this);
            label.setText(field.getLabel());
            EditText input = new EditText(this);
            input.setText(field.getValue());
            // Only during a conversion, and only for the field named exactly "mobile", is the
            // server value replaced by the call's number.
            if (callid != null && field.getName().equals("mobile")) {
                input.setText(getIntent().getStringExtra("mobile_no"));
            }
            // Each label goes in just before its input, so the container alternates label, input,
            // label, input.
            create_fields.addView(label);
            create_fields.addView(input);
            fields.add(field);
            inputs.add(input);
        }
    }

    private void save() {
        // Gson's addProperty stores a null String as JSON null, so a new record sends "recordId":
        // null. For example, one field "lastname" typed as "Verma" gives
        // {"lastname":"Verma","recordId":null,"callid":null,"companyName":"..."}.
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.size(); i++) {
            record.addProperty(fields.get(i).getName(), inputs.get(i).getText().toString());
        }
        // These keys are added after the fields and replace any field of the same name, since
        // addProperty overwrites an existing member.
        record.addProperty("recordId", recordId);
        record.addProperty("callid", callid);
        record.addProperty("companyName", companyname);
        disposables.add(mWebAPI.SaveRecordsList(moduleName, userid, record)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saved, this::onErrors));
    }

    private void saved(SaveRecordResponseDAO response) {
        // On failure the server's message is shown and the inputs keep their text, so the user can
        // correct them and save again.
        if (response.getSuccess()) {
            finish();
        } else {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onErrors(Throwable throwable) {
        // Prefixing "" turns a null message into the text "null", so a toast is always shown.
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
