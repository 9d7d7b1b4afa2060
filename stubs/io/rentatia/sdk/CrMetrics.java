// Stand-in for the bandwidth-sharing SDK's status record CrMetrics (the SDK can't be had).
package io.rentatia.sdk;

public record CrMetrics(long uploadedBytes, long downloadedBytes, long uptimeSecs) {
    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getUptimeSecs() {
        return uptimeSecs;
    }

}
