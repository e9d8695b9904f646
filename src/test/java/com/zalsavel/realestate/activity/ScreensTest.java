/*
 * Runs the single-record screens end to end: the comments screen and the bottom sheet that lists
 * the same comments, the create and edit form, turning a call into a lead, the recording web view
 * and the positions list of the maps screen. Tests fill forms through input() and read the stored
 * result back through `stub.records` and record().
 */
package com.zalsavel.realestate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavel.realestate.AppTestBase;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.aditional.InventryActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ScreensTest extends AppTestBase {

    private static EditText input(CreateRecordsActivity form, int index) {
        // Field n is child 2n+1 of create_fields, so each field takes two children with its
        // EditText second. For example, field 1 is child 3.
        return (EditText) ((LinearLayout) form.findViewById(R.id.create_fields)).getChildAt(index * 2 + 1);
    }

    private static String item(ListView list, int position) {
        // Expects each list row to be a single TextView that holds the whole entry.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void commentAddedAppearsInTheRecordsComments() {
        Intent extras = new Intent().putExtra("RecordId", "1001").putExtra("ModuleName", "Leads").putExtra("Label", "Leads");
        CommentsActivity screen = launch(CommentsActivity.class, extras);
        assertEquals("Leads", screen.getTitle());
        ListView list = screen.findViewById(R.id.comments_list);
        assertEquals(0, list.getAdapter().getCount());
        EditText comment = screen.findViewById(R.id.comment_edit);
        screen.findViewById(R.id.comment_add).performClick();
        assertEquals("Field is required!", comment.getError().toString());
        comment.setText("Site visit on Monday");
        screen.findViewById(R.id.comment_add).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(item(list, 0).startsWith("Site visit on Monday\n5, "));

        // The bottom sheet gets the same extras and must list the comment added above, so both
        // screens read the same stored comments.
        BottomSheetActivity sheet = launch(BottomSheetActivity.class, extras);
        assertTrue(item(sheet.findViewById(R.id.comments_list), 0).startsWith("Site visit on Monday"));
    }

    @Test
    public void createAndEditSaveTheRecord() {
        // Saving a new Lead finishes the form and appends the record at the end. That makes 106,
        // one more than the 105 seen on the list screen.
        CreateRecordsActivity create = launch(CreateRecordsActivity.class, new Intent().putExtra("ModuleName", "Leads").putExtra("Modulelabel", "Leads"));
        assertEquals("Leads", create.getTitle());
        input(create, 0).setText("Nikhil Joshi");
        input(create, 1).setText("+919845777777");
        create.findViewById(R.id.create_save).performClick();
        settle();
        assertTrue(create.isFinishing());
        List<Map<String, String>> leads = stub.records("Leads");
        assertEquals("Nikhil Joshi", leads.get(leads.size() - 1).get("lastname"));
        assertEquals(106, leads.size());

        // Editing record 1001 fills field 0 from the record. Setting field 2 changes the
        // designation, and the record is updated in place, so the count stays at 106.
        CreateRecordsActivity edit = launch(CreateRecordsActivity.class, new Intent().putExtra("ModuleName", "Leads").putExtra("RecordId", "1001"));
        assertEquals("Asha Verma", input(edit, 0).getText().toString());
        input(edit, 2).setText("Partner");
        edit.findViewById(R.id.create_save).performClick();
        settle();
        assertEquals("Partner", record("Leads", "1001").get("designation"));
        assertEquals(106, stub.records("Leads").size());

        // InventryActivity can be passed to input(), so it is a CreateRecordsActivity and uses the
        // same create_fields form. Its new subject lands at index 1 of the PurchaseOrder records.
        InventryActivity order = launch(InventryActivity.class, new Intent().putExtra("ModuleName", "PurchaseOrder"));
        input(order, 0).setText("Cement for Tower B");
        order.findViewById(R.id.create_save).performClick();
        settle();
        assertEquals("Cement for Tower B", stub.records("PurchaseOrder").get(1).get("subject"));
    }

    @Test
    public void convertingACallCreatesTheLeadAndMarksTheCall() {
        CreateRecordsActivity convert = launch(CreateRecordsActivity.class, new Intent().putExtra("ModuleName", "Leads")
                .putExtra("RecordId", "5000").putExtra("callid", "5000").putExtra("mobile_no", "+919845300000")
                .putExtra("Convertto", "Convert"));
        assertEquals("", input(convert, 0).getText().toString());
        assertEquals("+919845300000", input(convert, 1).getText().toString());
        input(convert, 0).setText("Walk-in caller");
        convert.findViewById(R.id.create_save).performClick();
        settle();
        List<Map<String, String>> leads = stub.records("Leads");
        Map<String, String> lead = leads.get(leads.size() - 1);
        assertEquals("+919845300000", lead.get("mobile"));
        // Saving with callid marks the call converted with "1" and stores the new lead's id on it
        // as relatedLeadId.
        assertEquals("1", record("Calls", "5000").get("convertedstatus"));
        assertEquals(lead.get("id"), record("Calls", "5000").get("relatedLeadId"));
    }

    @Test
    public void webviewLoadsTheRecording() {
        WebviewActivity screen = launch(WebviewActivity.class, new Intent()
                .putExtra("Calls_url", "https://recordings.example.com/5000.mp3").putExtra("Label", "2026-12-10 09:15"));
        assertEquals("2026-12-10 09:15", screen.getTitle());
        WebView webView = screen.findViewById(R.id.webview);
        assertEquals("https://recordings.example.com/5000.mp3", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mapsListsPositionsAndHandsATapToTheMapApp() {
        MapsActivity track = launch(MapsActivity.class, new Intent().putExtra("ModuleName", "TrackLocation"));
        ListView list = track.findViewById(R.id.maps_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ravi Kumar: MG Road, Bengaluru (12.9716, 77.5946)", item(list, 0));
        list.performItemClick(null, 0, 0);
        Intent map = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:12.9716,77.5946?q=12.9716,77.5946(MG%20Road%2C%20Bengaluru)", map.getDataString());

        // Leads have no positions, so the list gives way to an empty text that names the module.
        MapsActivity leads = launch(MapsActivity.class, new Intent().putExtra("ModuleName", "Leads"));
        TextView empty = leads.findViewById(R.id.maps_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No positions to show for Leads", empty.getText().toString());
    }
}
