// Stand-in for the bandwidth-sharing SDK's status record CrEvent (the SDK can't be had).
package io.rentatia.sdk;

public record CrEvent(CrEventKind kind, String code, String message, int count) {
    public CrEventKind getKind() {
        return kind;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

}
