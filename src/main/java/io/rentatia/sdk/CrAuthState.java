/*
 * Six authentication states as plain constants, with no fields or behavior.
 */
package io.rentatia.sdk;

public enum CrAuthState {
    IDLE,
    CONNECTING,
    AUTHENTICATING,
    AUTHENTICATED,
    REJECTED,
    LOST;
    
    CrAuthState() {
    }
}
