package app.ui2;

import java.io.IOException;

// Interceptor de red: los carteles de /vod/cartel/ se piden primero al origen y, si falla, al servidor de respaldo;
// todo lo demás pasa intacto.
public final class CacheInterceptor implements okhttp3.Interceptor {
    /**
     * Static and volatile, so all requests on every thread share and see the same window.
     */
    public static volatile long deadUntil;  // "ventana muerta": hasta cuándo no se prueba el origen (0 = sano, se prueba)
    public static final CacheInterceptor INSTANCE = new CacheInterceptor();
    public static final okhttp3.HttpUrl fallbackBase;  // destino de respaldo para los carteles

    static {
        okhttp3.HttpUrl.Builder urlBuilder = new okhttp3.HttpUrl.Builder();
        urlBuilder.parse$okhttp(null, "https://poster-relay.example");
        fallbackBase = urlBuilder.build();
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) {
        try {
            okhttp3.Request request = chain.request();
            String host = request.url().host();
            okhttp3.HttpUrl fallback = CacheInterceptor.fallbackBase;
            // Only paths starting with /vod/cartel/ on a host other than the fallback's are
            // rerouted.
            if (!u7.h.a(host, fallback.host()) && c8.s_2.u0(request.url().encodedPath(), "/vod/cartel/", false)) {
                okhttp3.Request.Builder newBuilder = request.newBuilder();
                okhttp3.HttpUrl.Builder newBuilder2 = fallback.newBuilder();
                String encodedPath = request.url().encodedPath();
                if (c8.s_2.u0(encodedPath, "/", false)) {
                    newBuilder2.encodedPath(encodedPath);
                    newBuilder.url(newBuilder2.build());
                    newBuilder.tag(ApertureQueue.class, ApertureQueue.instance);
                    okhttp3.Request newReq = newBuilder.build();  // el mismo cartel pero contra el respaldo
                    // Inside the window the origin is not tried at all. The window length is fixed
                    // at 300000 ms.
                    if (System.currentTimeMillis() < deadUntil) {
                        return chain.proceed(newReq);  // ventana muerta: directo al respaldo
                    }
                    try {
                        // permite capturar la IOException que lanza la cadena
                        if (false) {
                            throw (IOException) null;
                        }
                        return chain.proceed(request);  // primero se intenta el origen
                    } catch (IOException e) {
                        if (chain.call().isCanceled()) {
                            throw e;  // llamada cancelada: se relanza el error
                        }
                        // Only a non-cancelled IOException opens the window. Other exceptions
                        // propagate without changing it.
                        deadUntil = System.currentTimeMillis() + 300000L;  // el origen cayó: 5 min todo va directo al respaldo
                        return chain.proceed(newReq);
                    }
                }
                s1.a_2.f("unexpected encodedPath: ".concat(encodedPath));
                return null;
            }
            return chain.proceed(request);  // no es un cartel (o ya va al respaldo): pasa intacto
        } catch (Throwable thrown) {
            // Rethrows unchanged, so checked IOExceptions escape even though the method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    // relanza cualquier excepción sin declararla
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
