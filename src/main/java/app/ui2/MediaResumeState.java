/*
 * Saves the state of a StreamHelpers.downloadApk call, including its URL, cache file, retry
 * counters and progress callback. k records the incoming result, sets the sign bit of resumeFlags
 * and calls downloadApk again with null arguments and this object, returning that call's result.
 */
package app.ui2;

import java.io.File;

public final class MediaResumeState extends m7.c_2 {
    public int attempt;
    public File cacheFile;
    public int errorCode;
    public long timestamp;
    public u7.m_2 listener;
    public final StreamHelpers owner;
    public u7.l_2 response;
    public Object result;
    public int resumeFlags;
    public int retryCount;
    public t7.p_2 onProgress;
    public DownloadSession session;
    public int token;
    public String url;
    public String version;

    public MediaResumeState(StreamHelpers streamHelpers, m7.c_2 completion) {
        super(completion);
        this.owner = streamHelpers;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.downloadApk((String) null, (String) null, (File) null, (String) null, (t7.p_2) null, this);
    }
}
