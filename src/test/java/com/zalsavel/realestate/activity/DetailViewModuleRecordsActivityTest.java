/*
 * Drives DetailViewModuleRecordsActivity against the stub server. It checks how the record's
 * blocks load into the expandable list, and the check-in and check-out round trip with its reload.
 * For calls it covers the Play and Update buttons. It also checks which screens the buttons and
 * public handlers start, and that leaving the screen empties the static ServerUtils collections.
 * open adds the extras that a list row sends to whatever intent the caller passes, so a test can
 * add call-only extras such as Calls_url.
 */
package com.zalsavel.realestate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.zalsavel.realestate.AppTestBase;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.Utils.NonScrollExpandableListView;
import com.zalsavel.realestate.Utils.ServerUtils;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class DetailViewModuleRecordsActivityTest extends AppTestBase {

    /** Opened with the extras that a row's detail button sends. */
    private DetailViewModuleRecordsActivity open(String module, String recordId, String trackstatus, Intent extras) {
        // The caller's intent is extended, not replaced, so its extras are sent together with
        // these.
        return launch(DetailViewModuleRecordsActivity.class, extras.putExtra("RecordId", recordId).putExtra("Label", module)
                .putExtra("ModuleName", module).putExtra("Modulelabel", module).putExtra("Trackstatus", trackstatus)
                .putExtra("Mobilenumber", "+919845000000").putExtra("user_name", "Asha Verma"));
    }

    private DetailViewModuleRecordsActivity openLead() {
        // Stub lead 1001 with the label starting at "Check In".
        return open("Leads", "1001", "Check In", new Intent());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void recordLoadsIntoGroupsThatStayExpanded() {
        DetailViewModuleRecordsActivity screen = openLead();
        NonScrollExpandableListView blocks = screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = blocks.getExpandableListAdapter();
        // The stub's lead 1001 comes back as two blocks, and the first field of the first block is
        // Last Name with the value Asha Verma.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Leads Information", text(adapter.getGroupView(0, true, null, blocks).findViewById(android.R.id.text1)));
        View child = adapter.getChildView(0, 0, false, null, blocks);
        assertEquals("Last Name", text(child.findViewById(android.R.id.text1)));
        assertEquals("Asha Verma", text(child.findViewById(android.R.id.text2)));
        // A click on the first group's header must not collapse it; both groups still have to be
        // expanded afterwards.
        blocks.performItemClick(null, 0, 0);
        assertTrue(blocks.isGroupExpanded(0) && blocks.isGroupExpanded(1));

        // An exact width and an unspecified height let NonScrollExpandableListView measure its
        // full height, so layout places every row: 2 group headers and 6 field rows, 8 children in
        // all.
        blocks.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        blocks.layout(0, 0, 480, blocks.getMeasuredHeight());
        assertEquals(2 + 4 + 2, blocks.getChildCount());
    }

    /** Each tap sends the action that the label shows, and the label and the record follow. */
    @Test
    public void checkInThenCheckOutPostsEachActionAndReloads() {
        // Gives the screen a last known position to send with the check-in.
        placeDevice(12.9716, 77.5946);
        DetailViewModuleRecordsActivity screen = openLead();
        TextView label = screen.findViewById(R.id.detail_check_in_txt);
        assertEquals("Check In", label.getText().toString());
        screen.findViewById(R.id.detail_check_in_layout).performClick();
        // The toast marks the post's reply; settle then also lets the reload after it finish
        // before the label and list are checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();
        // The screen shows the reply's text in the toast, which for this post is "true".
        assertEquals("true", ShadowToast.getTextOfLatestToast());
        assertEquals("Check Out", label.getText().toString());
        assertEquals("Check Out", record("Leads", "1001").get("trackStatus"));
        NonScrollExpandableListView blocks = screen.findViewById(R.id.expandableListView);
        // After the reload, the first field of the second block shows the new status.
        View status = blocks.getExpandableListAdapter().getChildView(1, 0, false, null, blocks);
        assertEquals("Check Out", text(status.findViewById(android.R.id.text2)));

        // Clearing the old toast makes the next waitFor wait for the second reply instead of
        // passing at once.
        ShadowToast.reset();
        screen.findViewById(R.id.detail_check_in_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Check In", label.getText().toString());
        assertEquals("Check In", record("Leads", "1001").get("trackStatus"));
        // The check-out is saved as the entry at index 3 of the stub's TrackLocation records, with
        // info starting with the action, module and record id.
        assertTrue(stub.records("TrackLocation").get(3).get("info").startsWith("Check Out Leads 1001 "));
    }

    @Test
    public void callsPlayTheRecordingAndShowTheConversionState() {
        // For a call, the buttons become Play and Update; with convertedstatus "2", Update starts
        // no screen.
        DetailViewModuleRecordsActivity call = open("Calls", "5000", "Check In", new Intent()
                .putExtra("Calls_url", "https://recordings.example.com/5000.mp3").putExtra("date_call", "2026-12-10 09:15")
                .putExtra("convertedstatus", "2"));
        assertEquals("Play", text(call.findViewById(R.id.detail_check_in_txt)));
        assertEquals("Update", text(call.findViewById(R.id.detail_comments_txt)));
        call.findViewById(R.id.detail_comments_layout).performClick();
        assertNull(nextStartedActivity());
        call.findViewById(R.id.detail_check_in_layout).performClick();
        Intent play = nextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://recordings.example.com/5000.mp3", play.getStringExtra("Calls_url"));

        // Without a Calls_url, Play shows a toast instead of opening the player.
        DetailViewModuleRecordsActivity silent = open("Calls", "5002", "Check In", new Intent().putExtra("convertedstatus", "0"));
        silent.findViewById(R.id.detail_check_in_layout).performClick();
        assertEquals("There is no Record to play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionButtonsOpenCommentsDialerAndEdit() {
        DetailViewModuleRecordsActivity screen = openLead();
        screen.findViewById(R.id.detail_comments_layout).performClick();
        // The comments button opens CommentsActivity, while the comments(null) handler below opens
        // BottomSheetActivity; both get the RecordId.
        Intent comments = nextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1001", comments.getStringExtra("RecordId"));
        assertEquals("Leads", comments.getStringExtra("ModuleName"));

        screen.findViewById(R.id.detail_call_layout).performClick();
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the Mobilenumber extra as a tel: URI and is opened, not called.
        assertEquals("tel:+919845000000", dial.getDataString());

        screen.findViewById(R.id.detail_edit_layout).performClick();
        Intent edit = nextStartedActivity();
        assertEquals(CreateRecordsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1001", edit.getStringExtra("RecordId"));
        assertEquals("Leads", edit.getStringExtra("Modulelabel"));
    }

    @Test
    public void backAndUpClearTheSharedCollections() {
        DetailViewModuleRecordsActivity screen = openLead();
        // These ServerUtils collections are static and outlive the screen, so the test fills them
        // and expects back to empty them.
        ServerUtils.mylist.add("item");
        ServerUtils.commonHashmapForSend.put("qty", "2");
        screen.onBackPressed();
        assertTrue(ServerUtils.mylist.isEmpty() && ServerUtils.commonHashmapForSend.isEmpty());
        assertTrue(screen.isFinishing());

        DetailViewModuleRecordsActivity again = openLead();
        ServerUtils.SendarrayList.add(new java.util.HashMap<>());
        // RoboMenuItem with android.R.id.home stands for a tap on the toolbar's up arrow.
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(ServerUtils.SendarrayList.isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void handlersOpenEditCreateAndComments() {
        DetailViewModuleRecordsActivity screen = openLead();
        // The handlers ignore the View they are given, so null works; the edit intent uses the
        // ServerUtils key constants.
        screen.editRecords(null);
        Intent edit = nextStartedActivity();
        assertEquals(CreateRecordsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1001", edit.getStringExtra(ServerUtils.RecordId));
        assertEquals("Leads", edit.getStringExtra(ServerUtils.Module_Name));
        screen.createRecords(null);
        assertEquals(CreateRecordsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        screen.comments(null);
        Intent comments = nextStartedActivity();
        assertEquals(BottomSheetActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1001", comments.getStringExtra("RecordId"));
    }
}
