/*
 * Five status values, from STOPPED to ERROR, as plain constants.
 */
package io.rentatia.sdk;

public enum CrStatus {
    STOPPED,
    CONNECTING,
    SHARING,
    PAUSED,
    ERROR;
    
    CrStatus() {
    }
}
