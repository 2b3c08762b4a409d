/*
 * Pairs a vrn value with a LocationStatus; Gson fills both from the vrn and status keys.
 */
package kr.co.torvobex.driver.api.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LocationResponse {

    @SerializedName("vrn")
    private String vrn;
    @SerializedName("status")
    private LocationStatus status;

}
