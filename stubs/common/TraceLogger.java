// Stand-in for com.google.android.gms.common.api.Api.Client (made-up name common.TraceLogger): disconnect(reason).
package common;

public interface TraceLogger {
    void disconnect(String reason);
}
