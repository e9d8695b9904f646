/*
 * Shows the module's records that have a readable position and opens the device's map app on the
 * one that is tapped. onCreate asks listModuleRecords for page "0", with an empty filter and an
 * empty search. showPositions keeps each record whose value2 and value3 both parse as numbers.
 * Each kept record goes into positions and, as one line of text, into the list adapter in the same
 * step, so a tapped row's index finds its record.
 */
package com.zalsavel.realestate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalsavel.realestate.App;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.RequestDAO.ListModuleRequestDAO;
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.ListRecordResponseDAO;
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.realestate.sharedPreference;
import com.zalsavel.realestate.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the ModuleName extra's records that carry a position (TrackLocation's latitude, longitude
 * and address columns); a tap hands the position to the device's map app.
 */
public class MapsActivity extends AppCompatActivity {
    @Inject
    public WebAPI mWebAPI;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Row n of maps_list is positions.get(n); the click listener depends on this.
     */
    private final List<ListRecordResponseSuccess> positions = new ArrayList<>();
    private String moduleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((App) getApplication()).getNetComponent().inject(this);
        moduleName = getIntent().getStringExtra("ModuleName");
        setTitle(moduleName);
        ListView maps_list = findViewById(R.id.maps_list);
        // For example, value2 "12.9716", value3 "77.5946" and value4 "MG Road" give
        // "geo:12.9716,77.5946?q=12.9716,77.5946(MG%20Road)"; Uri.encode keeps spaces or brackets
        // in the label from breaking the query.
        maps_list.setOnItemClickListener((parent, view, position, id) -> {
            ListRecordResponseSuccess record = positions.get(position);
            String latLong = record.getValue2() + "," + record.getValue3();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + latLong + "?q=" + latLong + "(" + Uri.encode(record.getValue4()) + ")")));
        });

        ListModuleRequestDAO requestDAO = new ListModuleRequestDAO();
        requestDAO.setPage("0");
        requestDAO.setFilterid("");
        requestDAO.setSearch("");
        requestDAO.setCompanyName(sharedPreference.readString(this, sharedPreference.CRMCompanyname, ""));
        disposables.add(mWebAPI.listModuleRecords(moduleName, sharedPreference.readString(this, sharedPreference.Userid, ""), requestDAO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPositions, throwable -> Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    private void showPositions(ListRecordResponseDAO data) {
        List<String> lines = new ArrayList<>();
        // Any reply that is not a success, and any module other than exactly "TrackLocation",
        // leaves the list empty and leads to the message below.
        if (data.getSuccess() && moduleName.equals("TrackLocation")) {
            for (ListRecordResponseSuccess record : data.getResult().getRecords()) {
                // A record whose latitude or longitude is missing or not numeric is dropped
                // without notice.
                if (isNumber(record.getValue2()) && isNumber(record.getValue3())) {
                    positions.add(record);
                    // For example, value0 "Check In", value4 "MG Road" and the coordinates above
                    // give "Check In: MG Road (12.9716, 77.5946)".
                    lines.add(record.getValue0() + ": " + record.getValue4() + " (" + record.getValue2() + ", " + record.getValue3() + ")");
                }
            }
        }
        ((ListView) findViewById(R.id.maps_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        // The message is also shown when the reply failed, because positions is still empty then.
        if (positions.isEmpty()) {
            TextView maps_empty = findViewById(R.id.maps_empty);
            maps_empty.setText("No positions to show for " + moduleName);
            maps_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Double.parseDouble throws NullPointerException for null and NumberFormatException for bad
     * text; both are RuntimeExceptions, so both give false. Text that parseDouble accepts, such as
     * " 12.5 " or "NaN", counts as a number.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
