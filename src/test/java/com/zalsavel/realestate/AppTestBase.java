package com.zalsavel.realestate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import crmstub.CrmStubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the CRM stub server for each test, stores what a login stores, and runs the screens'
 * background work on one thread, so that a test can wait until every reply has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // As on a device: Retrofit then delivers Call callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected CrmStubServer stub;
    protected Application app;
    private final ThreadPoolExecutor io = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /** Tasks handed to the background thread and not yet finished; the pool's own counts miss a task it is just taking up. */
    private final AtomicInteger pending = new AtomicInteger();
    private final Executor counted = task -> {
        pending.incrementAndGet();
        io.execute(() -> {
            try {
                task.run();
            } finally {
                pending.decrementAndGet();
            }
        });
    };

    @Before
    public void startStubAndLogIn() throws Exception {
        stub = new CrmStubServer(0, "stubs/server/seed.tsv");
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(counted));
        sharedPreference.writeString(app, sharedPreference.BaseUrl, stub.url());
        sharedPreference.writeString(app, sharedPreference.Userid, "5");
        sharedPreference.writeString(app, sharedPreference.UserName, "Ravi Kumar");
        sharedPreference.writeString(app, sharedPreference.CRMCompanyname, "Zalsavel Realty");
        sharedPreference.writeString(app, sharedPreference.mobile_phone, "+919845000999");
    }

    @After
    public void stopStub() {
        RxJavaPlugins.reset();
        io.shutdownNow();
        stub.stop();
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the background thread is idle and no reply is left to deliver. */
    protected void settle() {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected Map<String, String> record(String module, String id) {
        return stub.records(module).stream().filter(r -> r.get("id").equals(id)).findFirst().orElse(null);
    }

    /** The device position that SimpleLocation reads. */
    protected void placeDevice(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
