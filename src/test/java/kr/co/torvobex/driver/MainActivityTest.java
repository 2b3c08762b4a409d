/*
 * Robolectric tests drive MainActivity through the same JavascriptInterfaceWeb object the page
 * would call. They run against a Node stub server, started once per class on port 8080, that
 * reports version "2.0". The device line number is set to "010" before each launch, so requests
 * carry that mdn. The activity works on plain threads, so await polls a condition, sleeping and
 * idling the main looper so posted toasts run, and fails after about five seconds. The tests cover
 * the page URL and update toast, replacing a registered vehicle, and sending locations while
 * keeping trip info.
 */
package kr.co.torvobex.driver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.*;
import android.os.*;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kr.co.torvobex.driver.api.ApiClient;
import kr.co.torvobex.driver.location.LocationUpdatesService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static java.lang.Process server;
    WebView webView;
    JavascriptInterfaceWeb page;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("node", "stubs/server.js", "8080", "2.0").start();
        // Blocks until the server writes its first byte, which signals it is ready before any test
        // connects.
        server.getInputStream().read();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void startApp() {
        // This must come before setupActivity, because headers read the line number during
        // registration.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("010");
        var content = (ViewGroup) Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
        webView = (WebView) content.getChildAt(0);
        page = (JavascriptInterfaceWeb) shadowOf(webView).getJavascriptInterface("Android");
    }

    void await(BooleanSupplier condition) throws Exception {
        // The limit is 100 tries of 50 ms, about 5 s, and idling runs tasks posted with
        // runOnUiThread.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    void awaitToast(String text) throws Exception {
        await(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void startsThePageAndToastsANewVersion() throws Exception {
        assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Expects the update toast built from the stub's "2.0" version.
        awaitToast("Update to version 2.0.");
    }

    @Test
    public void registersTheVehicleInPlaceOfThePreviousOne() throws Exception {
        page.registerVehicle("1", "12가3456");
        awaitToast("12가3456 registered to 010");
        // Same brn with a new vrn, so 12가3456 is removed before 34나5678 is registered; the
        // assertion below checks that only the new one remains.
        page.registerVehicle("1", "34나5678");
        awaitToast("34나5678 registered to 010");
        assertEquals("{\"res\":[{\"vrn\":\"34나5678\"}]}",
            new ApiClient(webView.getContext()).service.getVehicle(Map.of(), "1", "").execute().body());
        // The stub rejects an empty vrn, so the toast comes from errorBody and the stored pair
        // stays 34나5678.
        page.registerVehicle("1", "");
        awaitToast("vrn is required");
    }

    @Test
    public void sendsLocationsAndKeepsTheTripInfo() throws Exception {
        page.registerVehicle("2", "7");
        awaitToast("7 registered to 010");
        assertEquals("", page.getLocationStatus());
        page.startLocationService("2", "7");
        var app = shadowOf(RuntimeEnvironment.getApplication());
        // The started service does not run by itself, so it is built from the queued intent and
        // its start command is called by hand.
        var service = Robolectric.buildService(LocationUpdatesService.class, app.getNextStartedService())
            .create().startCommand(0, 1);
        assertTrue(page.requestingLocationUpdates());
        var gps = shadowOf(webView.getContext().getSystemService(LocationManager.class));
        var location = new Location("gps");
        location.setLatitude(37.5);
        location.setSpeed(10);
        gps.simulateLocation(location);
        // Speed 10 m/s must appear as "36.0" in the saved status.
        await(() -> page.getLocationStatus().matches(".*37.5.*\"speed\":\"36.0\"}"));
        // Waits past the 10 s minimum time and gives the fix a new timestamp, so it is delivered
        // as a new update.
        SystemClock.sleep(11_000);
        location.setLatitude(37.6);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        await(() -> page.getLocationStatus().contains("37.6"));
        page.setLocationStatus("{}");
        assertEquals("{}", page.getLocationStatus());
        // stopService only records the stop, so destroy is called by hand to run onDestroy and
        // clear the flag.
        page.stopLocationService();
        assertNotNull(app.getNextStoppedService());
        service.destroy();
        assertFalse(page.requestingLocationUpdates());
    }
}
