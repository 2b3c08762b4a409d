/*
 * Declares the Retrofit endpoints for registering, looking up and removing vehicles and for
 * sending GPS points. Each call takes a header map from the caller, so the right headers must be
 * passed on every request. Each returns the raw response body as a String.
 */
package kr.co.torvobex.driver.api;

import java.util.Map;

import kr.co.torvobex.driver.api.dto.LocationRequest;
import kr.co.torvobex.driver.api.dto.VehicleRegisterRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The leading slash makes each path resolve from the host root of the base URL, which drops
     * any path the base URL has.
     */
    @POST("/{brn}/vehicles/save")
    Call<String> registerVehicle(@HeaderMap Map<String, String> headers,
                                 @Path("brn") String brn,
                                 @Body VehicleRegisterRequest body
    );

    @GET("/{brn}/vehicles/list")
    Call<String> getVehicle(@HeaderMap Map<String, String> headers,
                            @Path("brn") String brn,
                            @Query("searchText") String vrn
    );

    /**
     * Retrofit URL-encodes brn, vrn and mdn by default before putting them into the path.
     */
    @DELETE("/{brn}/vehicles/{vrn}/mdn/{mdn}")
    Call<String> removeVehicle(@HeaderMap Map<String, String> headers,
                               @Path("brn") String brn,
                               @Path("vrn") String vrn,
                               @Path("mdn") String mdn
    );

    @POST("/gps/send")
    Call<String> sendLocation(@HeaderMap Map<String, String> headers,
                              @Body LocationRequest body
    );
}
