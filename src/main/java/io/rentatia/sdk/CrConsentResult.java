/*
 * Three consent results as plain constants that carry no data.
 */
package io.rentatia.sdk;

public enum CrConsentResult {
    GRANTED,
    DECLINED,
    DISMISSED;
    
    CrConsentResult() {
    }
}
