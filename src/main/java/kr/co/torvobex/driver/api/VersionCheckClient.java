/*
 * Builds a Retrofit client from the app_url string resource and exposes a VersionService made from
 * it. The scalars converter is added before Gson, so String responses are read as plain text, not
 * parsed as JSON.
 */
package kr.co.torvobex.driver.api;

import android.content.Context;

import kr.co.torvobex.driver.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VersionCheckClient {

    Retrofit retrofit;
    public VersionService service;

    public VersionCheckClient(Context context) {
        retrofit = new Retrofit.Builder()
            .baseUrl(context.getString(R.string.app_url))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        service = retrofit.create(VersionService.class);
    }
}
