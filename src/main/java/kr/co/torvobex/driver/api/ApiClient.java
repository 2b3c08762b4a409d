/*
 * Creates a new VersionCheckClient on each construction and exposes the service generated from its
 * retrofit field.
 */
package kr.co.torvobex.driver.api;

import android.content.Context;

/** ApiService on VersionCheckClient's Retrofit. */
public class ApiClient {

    public ApiService service;

    public ApiClient(Context context) {
        service = new VersionCheckClient(context).retrofit.create(ApiService.class);
    }
}
