/*
 * Tests three parts of location tracking. The updates service saves locations only from intents
 * that carry its action and a location result. The requesting flag keeps the value it is given.
 * The view model reports LOADING followed by SUCCESS or ERROR for a tracking post. deliver runs
 * the service directly on the test thread. post builds its own Retrofit client for a given base
 * URL and collects every status the view model emits.
 */
package com.zalsavel.realestate.Location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;

import androidx.lifecycle.Observer;

import com.google.android.gms.location.LocationResult;
import com.zalsavel.realestate.AppTestBase;
import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.realestate.ResponseDAO.login.Repository;
import com.zalsavel.realestate.Utils.Status;
import com.zalsavel.realestate.web.WebAPI;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LocationTest extends AppTestBase {
    /**
     * Must match the action that LocationUpdatesIntentService checks, or no intent below would be
     * saved.
     */
    private static final String ACTION = "com.zalsavel.rsoftcrm.Location.action.PROCESS_UPDATES";

    private static Location at(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private void deliver(Intent intent) {
        // handleIntent runs the service's work at once, so its result can be read right after the
        // call.
        Robolectric.buildIntentService(LocationUpdatesIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void serviceSavesTheLocationsOfAnUpdateAndNothingElse() {
        // The first intent has the action but no result; the next has a result but the wrong
        // action. Neither may save anything.
        deliver(new Intent(ACTION));
        deliver(new Intent("other").putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Arrays.asList(at(1, 2)))));
        assertEquals("", LocationResultHelper.Companion.getSavedLocationResult(app));

        deliver(new Intent(ACTION).putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Arrays.asList(at(12.9716, 77.5946), at(12.9352, 77.6245)))));
        // The saved text has one line per location, in the order given, and each line ends with "
        // (latitude, longitude)".
        String[] saved = LocationResultHelper.Companion.getSavedLocationResult(app).split("\n");
        assertEquals(2, saved.length);
        assertTrue(saved[0], saved[0].endsWith(" (12.9716, 77.5946)"));
        assertTrue(saved[1], saved[1].endsWith(" (12.9352, 77.6245)"));
    }

    @Test
    public void requestingFlagIsKept() {
        // Starts false because the preferences begin empty in each test.
        assertFalse(LocationRequestHelper.INSTANCE.getRequesting(app));
        LocationRequestHelper.INSTANCE.setRequesting(app, true);
        assertTrue(LocationRequestHelper.INSTANCE.getRequesting(app));
    }

    private List<Status> post(String baseUrl) {
        // A separate client, not the app's injected one, so the test can point it at the stub or
        // at a dead port.
        WebAPI webAPI = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(WebAPI.class);
        LocationViewModel viewModel = new LocationViewModel(new Repository(webAPI));
        List<Status> states = new ArrayList<>();
        viewModel.LocationResponse().observeForever((Observer<LocationApiResponse>) response -> states.add(response.getStatus()));
        LocationUpdateRequestDAO entry = new LocationUpdateRequestDAO();
        entry.setTracktype("Check In");
        entry.setRelatedModule("Leads");
        entry.setRelatedId("1002");
        viewModel.hittpLocationApi("TrackLocation", "5", entry);
        // Waits for the two statuses; waitFor fails after ten seconds if fewer arrive.
        waitFor(() -> states.size() == 2);
        return states;
    }

    @Test
    public void viewModelGoesLoadingThenSuccessOrError() throws Exception {
        assertEquals(Arrays.asList(Status.LOADING, Status.SUCCESS), post(stub.url()));
        // After the successful Check In post, the stub holds "Check Out" as lead 1002's
        // trackStatus.
        assertEquals("Check Out", record("Leads", "1002").get("trackStatus"));

        int closedPort;
        // Port 0 picks a free port, and the socket closes when the try block ends, so nothing
        // listens there and the post is refused, which gives ERROR.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(Arrays.asList(Status.LOADING, Status.ERROR), post("http://127.0.0.1:" + closedPort + "/"));
    }
}
