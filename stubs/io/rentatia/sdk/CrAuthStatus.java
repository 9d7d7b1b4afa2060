// Stand-in for the bandwidth-sharing SDK's status record CrAuthStatus (the SDK can't be had).
package io.rentatia.sdk;

public record CrAuthStatus(CrAuthState state, String code, String message) {
    public CrAuthState getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
