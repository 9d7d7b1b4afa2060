// Stand-in for coil.ImageLoader.Builder (made-up name app.ImageLoaderBuilder): provider is callFactoryLazy,
// components is componentRegistry.
package app;

import android.content.Context;

import coil.ImageLoader;

import imaging.LoaderComponents;

import kotlin.Lazy;

import okhttp3.Call;

public final class ImageLoaderBuilder {
    public final ImageLoader.Builder real;
    public Lazy provider;
    public LoaderComponents components;

    public ImageLoaderBuilder(Context context) {
        this.real = new ImageLoader.Builder(context);
    }

    public final ImageLoader build() {
        Lazy callFactory = provider;
        if (callFactory != null) {
            real.callFactory(() -> (Call.Factory) callFactory.getValue());
        }
        if (components != null) {
            real.components(components.registry);
        }
        return real.build();
    }
}
