/*
 * Lets JavaScript in the WebView call native code. Vehicle registration and starting or stopping
 * the location service are passed on to MainActivity. Trip info and the updates-requested flag are
 * read and written through Utils with the stored Context, so the page and native code share that
 * state.
 */
package kr.co.torvobex.driver;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import kr.co.torvobex.driver.location.Utils;

public class JavascriptInterfaceWeb {

    private Context context;
    private WebView webView;
    private MainActivity activity;

    public JavascriptInterfaceWeb(Context context, WebView webView, MainActivity activity) {
        this.context = context;
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void registerVehicle(String brn, String vrn) {
        activity.registerVehicle(brn, vrn);
    }

    @JavascriptInterface
    public void startLocationService(String brn, String vrn) {
        activity.startLocationService(brn, vrn);
    }

    @JavascriptInterface
    public void stopLocationService() {
        activity.stopLocationService();
    }

    @JavascriptInterface
    public String getLocationStatus() {
        return Utils.getTripInfo(context);
    }

    /**
     * Saves the page's string unchanged; getLocationStatus returns whatever was last stored here.
     */
    @JavascriptInterface
    public void setLocationStatus(String value) {
        Utils.setTripInfo(context, value);
    }

    @JavascriptInterface
    public boolean requestingLocationUpdates() {
        return Utils.requestingLocationUpdates(context);
    }
}
