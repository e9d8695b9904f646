package im.delight.android.location;

/*
 * Stand-in for the SimpleLocation library, which no registry here serves: the members the app
 * calls, working on the platform's LocationManager.
 */

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Random;

public class SimpleLocation {
    private final LocationManager locationManager;
    private final Random random = new Random();
    private int blurRadius;

    public SimpleLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Moves each reported position by up to this many metres, for the user's privacy. */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public boolean hasLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        Location location = lastKnown();
        return location == null ? 0 : location.getLatitude() + blur();
    }

    public double getLongitude() {
        Location location = lastKnown();
        return location == null ? 0 : location.getLongitude() + blur();
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** A random offset in degrees of at most blurRadius metres (about 111 km to a degree). */
    private double blur() {
        return blurRadius == 0 ? 0 : (random.nextDouble() * 2 - 1) * blurRadius / 111_000d;
    }
}
