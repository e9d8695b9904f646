/*
 * Runs the CRM stub server and the list screen together inside Robolectric as one test, then
 * prints what the screen shows. start writes the login values before it builds the activity,
 * because App reads BaseUrl from sharedPreference each time it makes a WebAPI client. It then
 * pumps the main looper until a record count or the no-data view appears, and prints the title,
 * the count and every adapter row. texts turns one row into a line of its visible texts.
 */
package com.zalsavel.realestate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavel.realestate.activity.ListModuleRecordsActivity;

import crmstub.CrmStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: starts the CRM stub server, then does the host's part: stores what a login
 * stores, opens the list screen as the home screen does for the module given by -Dmodule, lets the
 * replies arrive and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The base URL is taken from stub.url() below instead of being built from the port passed
        // here.
        CrmStubServer stub = new CrmStubServer(0, "stubs/server/seed.tsv");
        Application app = RuntimeEnvironment.getApplication();
        sharedPreference.writeString(app, sharedPreference.BaseUrl, stub.url());
        sharedPreference.writeString(app, sharedPreference.Userid, "5");
        sharedPreference.writeString(app, sharedPreference.UserName, "Ravi Kumar");
        sharedPreference.writeString(app, sharedPreference.CRMCompanyname, "Zalsavel Realty");
        sharedPreference.writeString(app, sharedPreference.mobile_phone, "+919845000999");
        // Without -Dmodule the Leads module is listed, and the one value serves as both the
        // ModuleName and the Modulelabel extra.
        String module = System.getProperty("module", "Leads");
        Intent intent = new Intent(app, ListModuleRecordsActivity.class)
                .putExtra("ModuleName", module).putExtra("Modulelabel", module);
        // setup() takes the activity through creation to a resumed, visible state, so its onCreate
        // work has run before the views are looked up.
        ListModuleRecordsActivity screen = Robolectric.buildActivity(ListModuleRecordsActivity.class, intent).setup().get();

        TextView count = screen.findViewById(R.id.txt_record_count);
        View noData = screen.findViewById(R.id.no_data_fount);
        // Runs at most 200 rounds of 50 ms, about ten seconds, and stops early once the count text
        // is non-empty or the no-data view is visible; idling the main looper runs the callbacks
        // that the replies have queued.
        for (int i = 0; i < 200 && count.getText().length() == 0 && noData.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Ten more rounds, about half a second, let callbacks queued after that first sign of a
        // result run as well.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        System.out.println("Title: " + screen.getTitle());
        System.out.println(noData.getVisibility() == View.VISIBLE ? "No data found" : "Records: " + count.getText());
        ListView listView = screen.findViewById(R.id.listView1);
        ListAdapter rows = listView.getAdapter();
        // A null adapter prints no rows; getView with a null convertView builds a fresh view for
        // each row.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            System.out.println("  " + texts(rows.getView(i, null, listView)));
        }
        stub.stop();
    }

    /**
     * Walks the view tree depth-first and appends each visible, non-empty TextView's text followed
     * by " | "; a hidden view drops its whole subtree. For example, a row holding visible
     * TextViews A and B plus a hidden one gives "A | B | ".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + " | " : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
