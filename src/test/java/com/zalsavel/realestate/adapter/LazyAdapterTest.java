/*
 * Tests the record-list row adapter through real list screens. row() launches the list for a
 * module and builds one row from its adapter. The tests then check the columns each module binds,
 * the avatar drawing and how it toggles the row's action bar, and the check-in, comments, call,
 * detail and play actions. Results are read back from started intents, toasts, dialogs and the
 * records held by `stub`.
 */
package com.zalsavel.realestate.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsavel.realestate.AppTestBase;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.Utils.ColorGenerator;
import com.zalsavel.realestate.Utils.RoundedLetterView;
import com.zalsavel.realestate.activity.CommentsActivity;
import com.zalsavel.realestate.activity.CreateRecordsActivity;
import com.zalsavel.realestate.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.realestate.activity.ListModuleRecordsActivity;
import com.zalsavel.realestate.activity.WebviewActivity;
import com.zalsavel.realestate.sharedPreference;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LazyAdapterTest extends AppTestBase {

    /**
     * Each call launches a new list screen, so two calls in one test return rows of different
     * adapters.
     */
    private ListView list(String module) {
        ListModuleRecordsActivity screen = launch(ListModuleRecordsActivity.class,
                new Intent().putExtra("ModuleName", module).putExtra("Modulelabel", module));
        return screen.findViewById(R.id.listView1);
    }

    private View row(String module, int position) {
        ListView list = list(module);
        // No convert view is passed, so every call inflates a new row.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsEachModulesColumns() {
        View lead = row("Leads", 1);
        assertEquals("Ravi Kumar", text(lead, R.id.lbl_name));
        assertEquals("Director", text(lead, R.id.lbl_companyname));
        assertEquals("+919845000137", text(lead, R.id.lbl_mobile_no));
        assertEquals("Cold", text(lead, R.id.labelstatus));
        assertEquals("Check In", text(lead, R.id.list_item_check_txt));
        assertEquals(View.GONE, lead.findViewById(R.id.Assigned_text).getVisibility());

        // For Calls the name slot shows the number and the assigned user shows. The follow-up
        // status is hidden, and the two actions read Play and Update.
        View call = row("Calls", 2);
        assertEquals("+919845000274", text(call, R.id.lbl_name));
        assertEquals("Missed", text(call, R.id.labelstatus));
        assertEquals("Meera Nair", text(call, R.id.Assigned_text));
        assertEquals(View.GONE, call.findViewById(R.id.lbl_status_follow).getVisibility());
        assertEquals("Play", text(call, R.id.list_item_check_txt));
        assertEquals("Update", text(call, R.id.list_item_comments_txt));

        // TrackLocation puts the coordinates and the address into the mobile and status slots,
        // with the Lat/Long and Address: prefixes, and hides the action bar.
        View track = row("TrackLocation", 0);
        assertEquals("Lat:12.9716Long:77.5946", text(track, R.id.lbl_mobile_no));
        assertEquals("Address:MG Road, Bengaluru", text(track, R.id.lbl_status_follow));
        assertEquals(View.GONE, track.findViewById(R.id.bottom_card_view).getVisibility());
    }

    @Test
    public void avatarDrawsItsLetterOnTheGivenColourAndTapTogglesTheActions() {
        // MATERIAL must return the same colour for the same index and different colours for
        // indexes 3 and 4.
        ColorGenerator colors = ColorGenerator.MATERIAL;
        assertEquals(colors.getColor(3), colors.getColor(3));
        assertNotEquals(colors.getColor(3), colors.getColor(4));

        // Built with a null attribute set and laid out at 48 by 48, so that draw has a size to
        // work with.
        RoundedLetterView avatar = new RoundedLetterView(app, null);
        avatar.setTitleText("K");
        avatar.setBackgroundColor(colors.getColor(3));
        Typeface font = Typeface.createFromAsset(app.getAssets(), "fonts/Sans_Regular.ttf");
        avatar.setTextTypeface(font);
        avatar.layout(0, 0, 48, 48);
        StringBuilder drawn = new StringBuilder();
        // The Canvas override records only circle and text calls. The expected string therefore
        // also fixes the order: circle first, then the letter.
        avatar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn.append("circle ").append(radius).append(' ').append(paint.getColor() == colors.getColor(3)).append(';');
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append("text ").append(text).append(' ').append(paint.getTypeface() == font);
            }
        });
        // A 48-pixel box gives a radius of 24. The circle paint must carry the colour that was
        // set, and the text paint the typeface that was set.
        assertEquals("circle 24.0 true;text K true", drawn.toString());

        View row = row("Leads", 0);
        View actions = row.findViewById(R.id.bottom_card_view);
        // Each avatar tap toggles the row's action bar: the first hides it and the second shows it
        // again.
        row.findViewById(R.id.roundedLetterView_module_list).performClick();
        assertEquals(View.GONE, actions.getVisibility());
        row.findViewById(R.id.roundedLetterView_module_list).performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());

        // A row bound again after another row was inflated: each avatar still toggles its own row.
        ListView list = list("Leads");
        // Row 0 is bound again with its own view after row 1 was inflated. Tapping row 1's avatar
        // must hide only row 1's bar; a listener pointing at the last row built would change row 0
        // instead.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(0, first, list);
        second.findViewById(R.id.roundedLetterView_module_list).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.bottom_card_view).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottom_card_view).getVisibility());
    }

    /** The entry names the action and the record's module the right way round, with no address found. */
    @Test
    public void checkInPostsTheTrackLocationEntryAndFlipsTheLabel() {
        // The device is placed at the coordinates the new entry must hold, to within 0.001, so lat
        // and longi come from the device position.
        placeDevice(12.9716, 77.5946);
        View lead = row("Leads", 0);
        lead.findViewById(R.id.check_in_layout).performClick();
        // The check-in answer arrives after the click returns, so the test waits for a toast
        // before reading anything.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("true", ShadowToast.getTextOfLatestToast());
        assertEquals("Check Out", text(lead, R.id.list_item_check_txt));
        assertEquals("Check Out", record("Leads", "1001").get("trackStatus"));
        List<Map<String, String>> entries = stub.records("TrackLocation");
        Map<String, String> entry = entries.get(entries.size() - 1);
        // Info is built as action, module, id, then " at " and the posted date and time. trackname
        // is the name of the row that was checked in.
        assertTrue(entry.get("info"), entry.get("info").startsWith("Check In Leads 1001 at "));
        assertEquals("Ravi Kumar", entry.get("trackname"));
        assertEquals(12.9716, Double.parseDouble(entry.get("lat")), 0.001);
        assertEquals(77.5946, Double.parseDouble(entry.get("longi")), 0.001);
        // The entry stores the posted trackerror as its address, so the app must have sent an
        // empty one.
        assertEquals("", entry.get("address"));
    }

    @Test
    public void commentsOpenTheRecordsCommentsOrConvertTheCall() {
        row("Leads", 0).findViewById(R.id.comments_in_layout).performClick();
        Intent comments = nextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1001", comments.getStringExtra("RecordId"));
        assertEquals("Leads", comments.getStringExtra("ModuleName"));

        // Call row 0 is not converted, so Update opens the create form as a Lead, carrying callid,
        // the caller number and Convertto.
        row("Calls", 0).findViewById(R.id.comments_in_layout).performClick();
        Intent convert = nextStartedActivity();
        assertEquals(CreateRecordsActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals("Leads", convert.getStringExtra("ModuleName"));
        assertEquals("5000", convert.getStringExtra("callid"));
        assertEquals("+919845300000", convert.getStringExtra("mobile_no"));
        assertEquals("Convert", convert.getStringExtra("Convertto"));

        // For call row 1 the adapter asks first and starts nothing. Only the positive button opens
        // the comments of the linked lead 1002, passing the call id along.
        row("Calls", 1).findViewById(R.id.comments_in_layout).performClick();
        assertNull(nextStartedActivity());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to open the corresponding lead", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent lead = nextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals("1002", lead.getStringExtra("RecordId"));
        assertEquals("5001", lead.getStringExtra("callid"));
    }

    @Test
    public void callUsesClickToCallWhenEnabledElseTheDialer() {
        View lead = row("Leads", 0);
        lead.findViewById(R.id.call_in_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Bridging agent +919845000999 to customer +919845000000 for ZC-4471", ShadowToast.getTextOfLatestToast());

        // Writing "0" takes effect on the next click without rebuilding the row, so the flag is
        // read when the button is clicked. The button then starts ACTION_DIAL with a tel: URI of
        // the record's mobile.
        sharedPreference.writeString(app, sharedPreference.enableclicktocalls, "0");
        lead.findViewById(R.id.call_in_layout).performClick();
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919845000000", dial.getDataString());
    }

    @Test
    public void detailAndRowTapOpenTheRecordPerModule() {
        View call = row("Calls", 0);
        call.findViewById(R.id.detail_in_layout).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(DetailViewModuleRecordsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5000", detail.getStringExtra("RecordId"));
        assertEquals("+919845300000", detail.getStringExtra("number"));
        assertEquals("https://recordings.example.com/5000.mp3", detail.getStringExtra("Calls_url"));
        assertEquals("0", detail.getStringExtra("convertedstatus"));
        // Tapping a Calls row only shows a toast and starts nothing. A Leads row opens the edit
        // form with its id, and a Project row opens the detail screen.
        call.performClick();
        assertEquals("You cannot edit this", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());

        row("Leads", 0).performClick();
        Intent edit = nextStartedActivity();
        assertEquals(CreateRecordsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1001", edit.getStringExtra("RecordId"));

        row("Project", 0).performClick();
        assertEquals(DetailViewModuleRecordsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Play starts the recording screen once, with its extras. */
    @Test
    public void playOpensTheRecordingOrSaysThereIsNone() {
        row("Calls", 0).findViewById(R.id.check_in_layout).performClick();
        Intent play = nextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://recordings.example.com/5000.mp3", play.getStringExtra("Calls_url"));
        assertNull(nextStartedActivity());

        // Row 2, the missed call, carries no recording, so the same button only shows a toast.
        row("Calls", 2).findViewById(R.id.check_in_layout).performClick();
        assertEquals("There is no Record to play", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
    }
}
