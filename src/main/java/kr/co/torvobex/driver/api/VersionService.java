/*
 * Fetches the server's version.txt as a plain string.
 */
package kr.co.torvobex.driver.api;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 버전 체크
 */
public interface VersionService {

    @GET("/version.txt")
    Call<String> getVersion();
}
