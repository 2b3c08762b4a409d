/*
 * Gson maps the res JSON key to this list by field name.
 */
package kr.co.torvobex.driver.api.dto;

import java.util.List;

import lombok.Data;

@Data
public class LocationResponseList{
    private List<LocationResponse> res;

}
