/*
 * Runs as a foreground service that listens for GPS fixes. For each fix it posts the position to
 * the server, fetches the vehicles for its brn and vrn, and saves the matching vehicle's status as
 * JSON trip info. onStartCommand must run first, because it sets the brn, vrn and api that
 * onLocationChanged reads. It also marks updates as requested in Utils' preferences, and onDestroy
 * unregisters the listener and clears that flag.
 */
package kr.co.torvobex.driver.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.google.gson.Gson;

import kr.co.torvobex.driver.R;
import kr.co.torvobex.driver.api.ApiClient;
import kr.co.torvobex.driver.api.ApiService;
import kr.co.torvobex.driver.api.dto.LocationRequest;
import kr.co.torvobex.driver.api.dto.LocationResponseList;

public class LocationUpdatesService extends Service implements LocationListener {

    /**
     * MainActivity uses these keys both for the intent extras and for its stored registration.
     */
    public static final String EXTRA_BRN = "brn";
    public static final String EXTRA_VRN = "vrn";

    private ApiService api;
    private String brn;
    private String vrn;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        brn = intent.getStringExtra(EXTRA_BRN);
        vrn = intent.getStringExtra(EXTRA_VRN);
        api = new ApiClient(this).service;
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
            "location", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // This comes after the channel is created because the notification names the "location"
        // channel, and a service started with startForegroundService has to call startForeground
        // promptly.
        startForeground(1, new Notification.Builder(this, "location")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation).build());
        getSystemService(LocationManager.class)
            .requestLocationUpdates(LocationManager.GPS_PROVIDER, 10_000, 0, this);
        Utils.setRequestingLocationUpdates(this, true);
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The body is built on the callback thread, so the background task only sends values
        // already read.
        var body = new LocationRequest();
        body.setLatitude(String.valueOf(location.getLatitude()));
        body.setLongitude(String.valueOf(location.getLongitude()));
        body.setAzimuth(String.valueOf(location.getBearing()));
        // For example, 10 m/s becomes "36.0".
        body.setSpeed(String.valueOf(location.getSpeed() * 3.6f)); // m/s to km/h
        Utils.inBackground(() -> {
            var headers = Utils.headers(this);
            api.sendLocation(headers, body).execute();
            var vehicles = api.getVehicle(headers, brn, vrn).execute().body();
            for (var vehicle : new Gson().fromJson(vehicles, LocationResponseList.class).getRes()) {
                // Each match overwrites the trip info, so if several vehicles share the vrn, the
                // last one in the list wins.
                if (vehicle.getVrn().equals(vrn)) {
                    Utils.setTripInfo(this, new Gson().toJson(vehicle.getStatus()));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        getSystemService(LocationManager.class).removeUpdates(this);
        Utils.setRequestingLocationUpdates(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
