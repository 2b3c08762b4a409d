/*
 * Hosts a WebView page and exposes this activity to it as the JavaScript object "Android", so the
 * page can register a vehicle and start or stop location reporting. On creation it asks for
 * location and phone-number permissions. On a background thread it compares the server's version
 * string with the installed versionName. registerVehicle keeps the last successfully registered
 * pair in this activity's preferences, and it removes that pair from the server before registering
 * a different one. Background work reports back only through toast, which switches to the UI
 * thread.
 */
package kr.co.torvobex.driver;

import static kr.co.torvobex.driver.location.LocationUpdatesService.EXTRA_BRN;
import static kr.co.torvobex.driver.location.LocationUpdatesService.EXTRA_VRN;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import kr.co.torvobex.driver.api.ApiClient;
import kr.co.torvobex.driver.api.VersionCheckClient;
import kr.co.torvobex.driver.api.dto.VehicleRegisterRequest;
import kr.co.torvobex.driver.location.LocationUpdatesService;
import kr.co.torvobex.driver.location.Utils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptInterfaceWeb(this, webView, this), "Android");
        webView.loadUrl(getString(R.string.app_url));
        setContentView(webView);
        requestPermissions(new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS}, 0);
        Utils.inBackground(() -> {
            // A null body makes trim throw, and Utils.inBackground logs that exception instead of
            // crashing the app.
            var version = new VersionCheckClient(this).service.getVersion().execute().body().trim();
            if (!version.equals(getPackageManager().getPackageInfo(getPackageName(), 0).versionName)) {
                toast(getString(R.string.update_message, version));
            }
        });
    }

    public void registerVehicle(String brn, String vrn) {
        Utils.inBackground(() -> {
            var api = new ApiClient(this).service;
            var headers = Utils.headers(this);
            var mdn = headers.get("mdn");
            var registered = getPreferences(MODE_PRIVATE);
            // The defaults are the new values, so on a first registration nothing is stored, both
            // comparisons are equal and no removal is sent.
            var oldBrn = registered.getString(EXTRA_BRN, brn);
            var oldVrn = registered.getString(EXTRA_VRN, vrn);
            // For example, stored "1"/"12가3456" and new "1"/"34나5678" differ in vrn, so the old
            // vehicle is removed first.
            if (!oldBrn.equals(brn) || !oldVrn.equals(vrn)) {
                // The removal's response is not checked, so registration goes ahead even if the
                // removal fails.
                api.removeVehicle(headers, oldBrn, oldVrn, mdn).execute();
            }
            var response = api.registerVehicle(headers, brn, new VehicleRegisterRequest(vrn, mdn)).execute();
            if (response.isSuccessful()) {
                // The pair is saved only on success, so after a failed registration the previous
                // pair is still the one removed next time.
                registered.edit().putString(EXTRA_BRN, brn).putString(EXTRA_VRN, vrn).apply();
                toast(response.body());
            } else {
                toast(response.errorBody().string());
            }
        });
    }

    public void startLocationService(String brn, String vrn) {
        startForegroundService(new Intent(this, LocationUpdatesService.class)
            .putExtra(EXTRA_BRN, brn).putExtra(EXTRA_VRN, vrn));
    }

    public void stopLocationService() {
        stopService(new Intent(this, LocationUpdatesService.class));
    }

    private void toast(String text) {
        // Toasts must be shown on the UI thread, and every caller here runs on a background
        // thread.
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_LONG).show());
    }
}
