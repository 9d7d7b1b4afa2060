/*
 * Three charging states, UNKNOWN plus CHARGING and DISCHARGING, with no fields.
 */
package io.rentatia.sdk;

public enum CrChargingState {
    UNKNOWN,
    CHARGING,
    DISCHARGING;
    
    CrChargingState() {
    }
}
