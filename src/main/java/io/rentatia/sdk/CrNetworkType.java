/*
 * Four network types, UNKNOWN plus WIFI, ETHERNET and MOBILE, as plain constants.
 */
package io.rentatia.sdk;

public enum CrNetworkType {
    UNKNOWN,
    WIFI,
    ETHERNET,
    MOBILE;
    
    CrNetworkType() {
    }
}
