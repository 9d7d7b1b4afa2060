// Stand-in for the bandwidth-sharing SDK's status record CrServingStatus (the SDK can't be had).
package io.rentatia.sdk;

public record CrServingStatus(CrServingReason reason, String code, String message) {
    public CrServingReason getReason() {
        return reason;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
