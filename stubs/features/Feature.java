// Stand-in for androidx.webkit.internal.ApiFeature (made-up name features.Feature).
package features;

import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;
import java.util.HashSet;
import java.util.Set;

public final class Feature {
    /** ApiFeature.values(), filled once WebViewFeatureInternal has declared every feature. */
    public static final Set<Feature> all = new HashSet<>();

    static {
        WebViewFeatureInternal.VISUAL_STATE_CALLBACK.getClass();
        for (ApiFeature feature : ApiFeature.values()) all.add(new Feature(feature));
    }

    public final String name;
    private final ApiFeature real;

    private Feature(ApiFeature real) {
        this.real = real;
        name = real.getPublicFeatureName();
    }

    public boolean isFrameworkSupported() { return real.isSupportedByFramework(); }

    public boolean isLibrarySupported() { return real.isSupportedByWebView(); }
}
