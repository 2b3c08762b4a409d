/*
 * Body for the GPS send call, with Lombok accessors. Temperature, azimuth and speed default to the
 * string 0 when not set.
 */
package kr.co.torvobex.driver.api.dto;

import lombok.Data;

@Data
public class LocationRequest {
    private String latitude;
    private String longitude;
    private String temperature1 = "0";
    private String temperature2 = "0";
    private String temperature3 = "0";
    private String azimuth = "0"; // 방위각
    private String speed = "0" ; // 속도
}
