package app.ui2;

import java.io.IOException;

// Interceptor de red: los carteles de /vod/cartel/ se piden primero al origen y, si falla, al servidor de respaldo;
// todo lo demás pasa intacto.
public final class CacheInterceptor implements l8.p_2 {
    /**
     * Static and volatile, so all requests on every thread share and see the same window.
     */
    public static volatile long deadUntil;  // "ventana muerta": hasta cuándo no se prueba el origen (0 = sano, se prueba)
    public static final CacheInterceptor INSTANCE = new CacheInterceptor();
    public static final l8.o_2 fallbackBase;  // destino de respaldo para los carteles

    static {
        l8.n_2 urlBuilder = new l8.n_2();
        urlBuilder.i(null, "https://poster-relay.example");
        fallbackBase = urlBuilder.b();
    }

    @Override
    public final l8.v_2 a(q8.f_2 chain) {
        try {
            HttpRequest request = chain.e;
            String host = ((l8.o_2) request.url).d;
            l8.o_2 fallback = CacheInterceptor.fallbackBase;
            // Only paths starting with /vod/cartel/ on a host other than the fallback's are
            // rerouted.
            if (!u7.h.a(host, fallback.d) && c8.s_2.u0(((l8.o_2) request.url).b(), "/vod/cartel/", false)) {
                a0.i_2 newBuilder = request.newBuilder();
                l8.n_2 newBuilder2 = fallback.f();
                String encodedPath = ((l8.o_2) request.url).b();
                if (c8.s_2.u0(encodedPath, "/", false)) {
                    newBuilder2.k(encodedPath, 0, encodedPath.length());
                    newBuilder.n = newBuilder2.b();
                    newBuilder.A(ApertureQueue.class, ApertureQueue.instance);
                    HttpRequest newReq = newBuilder.c();  // el mismo cartel pero contra el respaldo
                    // Inside the window the origin is not tried at all. The window length is fixed
                    // at 300000 ms.
                    if (System.currentTimeMillis() < deadUntil) {
                        return chain.b(newReq);  // ventana muerta: directo al respaldo
                    }
                    try {
                        // permite capturar la IOException que lanza la cadena
                        if (false) {
                            throw (IOException) null;
                        }
                        return chain.b(request);  // primero se intenta el origen
                    } catch (IOException e) {
                        if (chain.a.B) {
                            throw e;  // llamada cancelada: se relanza el error
                        }
                        // Only a non-cancelled IOException opens the window. Other exceptions
                        // propagate without changing it.
                        deadUntil = System.currentTimeMillis() + 300000L;  // el origen cayó: 5 min todo va directo al respaldo
                        return chain.b(newReq);
                    }
                }
                s1.a_2.f("unexpected encodedPath: ".concat(encodedPath));
                return null;
            }
            return chain.b(request);  // no es un cartel (o ya va al respaldo): pasa intacto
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
