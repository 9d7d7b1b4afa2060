// Stand-in for the bandwidth-sharing SDK's consent listener (the SDK can't be had).
package io.rentatia.sdk;

public interface CrConsentListener {
    void onResult(CrConsentResult result);
}
