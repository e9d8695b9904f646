/*
 * Drives the module record list through Robolectric and checks what it shows and starts: the page
 * counter, the arrow buttons, the view spinner, toolbar search, the offline notice, the settings
 * it stores and the screens that the add button and menu items open. Each test begins with a fresh
 * launch through open(). Each test calls settle() between an action and the assertions on what
 * that action loaded. Counts such as 105 Leads, 35 hot leads and 7 search hits are fixed by the
 * records behind `stub`.
 */
package com.zalsavel.realestate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zalsavel.realestate.AppTestBase;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.aditional.InventryActivity;
import com.zalsavel.realestate.sharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class ListModuleRecordsActivityTest extends AppTestBase {

    private ListModuleRecordsActivity open(String module) {
        // Passes the module name as both the ModuleName and the Modulelabel extra, so no test has
        // to tell the two apart.
        return launch(ListModuleRecordsActivity.class, new Intent().putExtra("ModuleName", module).putExtra("Modulelabel", module));
    }

    private static String count(ListModuleRecordsActivity screen) {
        // The counter reads "first to last of total" and counts from 1, so page zero of 105
        // records reads "1 to 100 of 105".
        return ((TextView) screen.findViewById(R.id.txt_record_count)).getText().toString();
    }

    private static String rowText(ListModuleRecordsActivity screen, int position, int id) {
        ListView list = screen.findViewById(R.id.listView1);
        // Builds the row straight from the adapter with no convert view, so the bound text can be
        // read without laying out the ListView.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * With 105 records and 100 rows per page, page zero holds rows 1 to 100. The left arrow is off
     * because there is no earlier page. The right arrow is on because 105 is more than 100.
     */
    @Test
    public void firstLoadShowsPageZeroWithItsArrows() {
        ListModuleRecordsActivity screen = open("Leads");
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals("Leads", screen.getTitle());
        assertEquals("1 to 100 of 105", count(screen));
        assertEquals(100, list.getAdapter().getCount());
        assertFalse(screen.findViewById(R.id.image_left).isEnabled());
        assertTrue(screen.findViewById(R.id.image_right).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_fount).getVisibility());
    }

    @Test
    public void moduleWithoutRecordsShowsNoData() {
        // A module with no records swaps the list for the no-data view rather than showing an
        // empty list.
        ListModuleRecordsActivity screen = open("Documents");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_fount).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listView1).getVisibility());
    }

    @Test
    public void arrowsPageForwardAndBack() {
        ListModuleRecordsActivity screen = open("Leads");
        ImageView right = screen.findViewById(R.id.image_right);
        ImageView left = screen.findViewById(R.id.image_left);
        // Page one starts at index 100, so only the 5 remaining records load. The counter then
        // reads 101 to 105, and the right arrow turns off at the last page.
        right.performClick();
        settle();
        assertEquals("101 to 105 of 105", count(screen));
        assertEquals(5, ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount());
        assertFalse(right.isEnabled());
        assertTrue(left.isEnabled());
        left.performClick();
        settle();
        assertEquals("1 to 100 of 105", count(screen));
        // performClick calls the click listener even though the arrow is disabled on page zero.
        // This checks that the screen itself refuses to go back, with an alert instead of a load.
        left.performClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There is no previous page", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void choosingAViewReloadsFromPageZeroWithItsCvid() {
        ListModuleRecordsActivity screen = open("Leads");
        screen.findViewById(R.id.image_right).performClick();
        settle();
        Spinner spinner = screen.findViewById(R.id.spinner_filter);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Hot Leads", ((TextView) spinner.getAdapter().getView(1, null, spinner)).getText().toString());
        spinner.setSelection(1);
        settle();
        assertEquals("1 to 35 of 35", count(screen));
        assertEquals("Hot", rowText(screen, 0, R.id.labelstatus));
    }

    @Test
    public void searchSubmitsTheQueryAndOfflineShowsTheNotice() {
        ListModuleRecordsActivity screen = open("Leads");
        screen.findViewById(R.id.image_right).performClick();
        settle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Kavya", true);
        settle();
        assertEquals("1 to 7 of 7", count(screen));
        assertTrue(rowText(screen, 0, R.id.lbl_name).startsWith("Kavya "));

        // Marks both mobile and wifi as disconnected through the Robolectric shadow. The second
        // search should then never reach the server: the counter still shows the earlier 7-row
        // result, and a toast starting with "No network" appears.
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        search.setQuery("Asha", true);
        settle();
        assertEquals("1 to 7 of 7", count(screen));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No network"));
    }

    @Test
    public void settingsFetchStoresLocationAndClickToCall() {
        open("Leads");
        assertEquals("1", sharedPreference.readString(app, sharedPreference.Location_update, ""));
        assertEquals("1", sharedPreference.readString(app, sharedPreference.enableclicktocalls, ""));
        assertEquals(stub.url(), sharedPreference.readString(app, sharedPreference.clicktocallurl, ""));
        assertEquals("twoleg", sharedPreference.readString(app, sharedPreference.clicktocalltype, ""));
        assertEquals("ZC-4471", sharedPreference.readString(app, sharedPreference.clicktocallapikey, ""));
    }

    @Test
    public void fabAndMenuCreateRecordsAndShowInMap() {
        ListModuleRecordsActivity leads = open("Leads");
        leads.findViewById(R.id.fab_add).performClick();
        Intent create = nextStartedActivity();
        assertEquals(CreateRecordsActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("Leads", create.getStringExtra("ModuleName"));
        assertEquals("Leads", create.getStringExtra("Modulelabel"));

        ListModuleRecordsActivity orders = open("PurchaseOrder");
        Toolbar toolbar = orders.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.create_record, 0));
        Intent inventory = nextStartedActivity();
        assertEquals(InventryActivity.class.getName(), inventory.getComponent().getClassName());
        assertEquals("PurchaseOrder", inventory.getStringExtra("ModuleName"));

        toolbar.getMenu().performIdentifierAction(R.id.show_in_map, 0);
        Intent map = nextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("PurchaseOrder", map.getStringExtra("ModuleName"));

        // Calls hides the add button. Every intent started earlier has already been taken, so a
        // null here shows that opening Calls started nothing.
        assertEquals(View.GONE, open("Calls").findViewById(R.id.fab_add).getVisibility());
        assertNull(nextStartedActivity());
    }
}
