/*
 * A location record read from the server. Every field is kept as a String exactly as it appears in
 * the JSON, and each SerializedName key is the same as its field name. Lombok generates getters,
 * setters, equals and hashCode.
 */
package kr.co.torvobex.driver.api.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LocationStatus {

    @SerializedName("latitude")
    private String latitude; // 위도
    @SerializedName("longitude")
    private String longitude; // 경도
    /**
     * Kept as text, so callers must parse the timestamp themselves before doing any date math.
     */
    @SerializedName("occurredAt")
    private String occurredAt; // 일시
    @SerializedName("tripMileage")
    private String tripMileage; // 운행거리
    @SerializedName("totalMileage")
    private String totalMileage; // 총주행거리
    @SerializedName("address")
    private String address; // 위치정보
    @SerializedName("azimuth")
    private String azimuth; // 방위각
    @SerializedName("rpm")
    private String rpm; // rpm
    @SerializedName("temperature1")
    private String temperature1;
    @SerializedName("temperature2")
    private String temperature2;
    @SerializedName("temperature3")
    private String temperature3;
    @SerializedName("type")
    private String type;
    @SerializedName("speed")
    private String speed ;	 // 속도

}
