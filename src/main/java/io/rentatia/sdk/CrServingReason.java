/*
 * Seven serving reasons, NONE first, with no data or behavior.
 */
package io.rentatia.sdk;

public enum CrServingReason {
    NONE,
    NOT_OPTED_IN,
    PAUSED,
    NOT_STARTED,
    QUOTA_EXCEEDED,
    DEVICE_BUSY,
    DEVICE_HOT;
    
    CrServingReason() {
    }
}
