package app.ui2;

import java.io.IOException;

/**
 * Interceptor of the image loader's OkHttp client (StartupProvider mode 11): a picture of the app's
 * server (a path under UrlValidator.imagePathPrefixes on one of the app's hosts) is asked of the photo
 * host ("fotos_host", RelayRouter.photoHost) when one is set. If the photo host fails with an
 * IOException the picture is asked of the original host; a cancelled call is not retried. Any other
 * request passes unchanged.
 */
public final class ImageProxyInterceptor implements okhttp3.Interceptor {
    public static final ImageProxyInterceptor instance = new ImageProxyInterceptor();

    private ImageProxyInterceptor() {
    }

    /** The request moved to the photo host, or null when it stays where it is. */
    static okhttp3.Request toPhotoHost(okhttp3.Request request) {
        String photoHost = RelayRouter.photoHost;
        if (photoHost == null || photoHost.isEmpty()) return null;
        okhttp3.HttpUrl url = request.url();
        okhttp3.HttpUrl photo = okhttp3.HttpUrl.parse(photoHost.contains("://") ? photoHost : "https://" + photoHost);
        if (photo == null || photo.host().equalsIgnoreCase(url.host())) return null;
        if (!isPicturePath(url.encodedPath())) return null;
        if (!RelayRouter.isKnownEndpoint(url.port(), url.host())) return null;
        okhttp3.HttpUrl moved = url.newBuilder().scheme(photo.scheme()).host(photo.host()).port(photo.port()).build();
        return request.newBuilder().url(moved).build();
    }

    static boolean isPicturePath(String path) {
        for (Object prefix : UrlValidator.imagePathPrefixes) {
            if (path.startsWith((String) prefix)) return true;
        }
        return false;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        okhttp3.Request moved = toPhotoHost(request);
        if (moved == null) return chain.proceed(request);
        try {
            return chain.proceed(moved);
        } catch (IOException e) {
            if (chain.call().isCanceled()) throw e;
            return chain.proceed(request);
        }
    }
}
