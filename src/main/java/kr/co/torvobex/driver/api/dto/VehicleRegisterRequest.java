/*
 * Holds the vehicle registration body, pairing vrn with the device's mdn; Lombok generates the
 * accessors and the two-argument constructor.
 */
package kr.co.torvobex.driver.api.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class VehicleRegisterRequest {
    private String vrn;
    private String mdn;
}
