/*
 * Holds eleven settings as one immutable value, with equals, hashCode and toString covering every
 * field. The constructor takes Lists, Maps, ints and a String and stores the references as given.
 * A caller that later changes a passed list or map therefore changes this object too.
 */
package app.ui2;

import java.util.List;
import java.util.Map;

public final class SkyConfig {

    /**
     * The collection fields are typed Object, although the constructor only accepts a List or Map.
     * No reference field may be null, because equals and hashCode call methods on them without a
     * check.
     */
    public final Object adHosts;

    public final Object videoHints;

    public final int arranqueS;

    public final Object sinXrw;

    public final String sinXrwJs;

    public final Object sinVideo;

    public final Object certRotos;

    public final Object marcosLentos;

    public final int conectarMs;

    public final Object conectarMsPorCasa;

    public final int opcionCarreraMs;

    public SkyConfig(List adHosts, List videoHints, int arranqueS, List sinXrw, String sinXrwJs, List sinVideo, List certRotos, Map marcosLentos, int conectarMs, Map conectarMsPorCasa, int opcionCarreraMs) {
        this.adHosts = adHosts;
        this.videoHints = videoHints;
        this.arranqueS = arranqueS;
        this.sinXrw = sinXrw;
        this.sinXrwJs = sinXrwJs;
        this.sinVideo = sinVideo;
        this.certRotos = certRotos;
        this.marcosLentos = marcosLentos;
        this.conectarMs = conectarMs;
        this.conectarMsPorCasa = conectarMsPorCasa;
        this.opcionCarreraMs = opcionCarreraMs;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise the other object must be a SkyConfig with
        // every field equal, ints by value and the rest by equals.
        if (this != obj) {
            if (obj instanceof SkyConfig) {
                SkyConfig skyConfig = (SkyConfig) obj;
                if (this.adHosts.equals(skyConfig.adHosts) && this.videoHints.equals(skyConfig.videoHints) && this.arranqueS == skyConfig.arranqueS && this.sinXrw.equals(skyConfig.sinXrw) && this.sinXrwJs.equals(skyConfig.sinXrwJs) && this.sinVideo.equals(skyConfig.sinVideo) && this.certRotos.equals(skyConfig.certRotos) && this.marcosLentos.equals(skyConfig.marcosLentos) && this.conectarMs == skyConfig.conectarMs && this.conectarMsPorCasa.equals(skyConfig.conectarMsPorCasa) && this.opcionCarreraMs == skyConfig.opcionCarreraMs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the running sum is multiplied by 31, in field order, so
        // reordering these steps changes every hash. The last int is added without a final
        // multiply.
        int result = this.adHosts.hashCode() * 31;
        result = (this.videoHints.hashCode() + result) * 31;
        result = (Integer.hashCode(this.arranqueS) + result) * 31;
        result = (this.sinXrw.hashCode() + result) * 31;
        // sinXrwJs is folded in through a1.b_2.e, which receives the running result and 31.
        result = a1.b_2.e(this.sinXrwJs, result, 31);
        result = (this.sinVideo.hashCode() + result) * 31;
        result = (this.certRotos.hashCode() + result) * 31;
        result = (this.marcosLentos.hashCode() + result) * 31;
        result = (Integer.hashCode(this.conectarMs) + result) * 31;
        result = (this.conectarMsPorCasa.hashCode() + result) * 31;
        return Integer.hashCode(this.opcionCarreraMs) + result;
    }

    @Override
    public final String toString() {
        return "SkyConfig(adHosts=" + this.adHosts + ", videoHints=" + this.videoHints + ", arranqueS=" + this.arranqueS + ", sinXrw=" + this.sinXrw + ", sinXrwJs=" + this.sinXrwJs + ", sinVideo=" + this.sinVideo + ", certRotos=" + this.certRotos + ", marcosLentos=" + this.marcosLentos + ", conectarMs=" + this.conectarMs + ", conectarMsPorCasa=" + this.conectarMsPorCasa + ", opcionCarreraMs=" + this.opcionCarreraMs + ")";
    }
}
