/*
 * The same class serves two roles, set by the constructor. As a builder, made from a Context or
 * copied from an existing RealImageLoader, build fills any unset part and returns a new
 * RealImageLoader. As an ImageRequest listener, made with the eight-argument constructor, the same
 * fields hold the logo, adapter, view, candidate list and callbacks. On error it records permanent
 * failures and retries the remaining logos through FilterAdapter.loadLogo; on success it passes
 * the item to the onLoaded action. Field names describe the builder role only.
 */
package app.ui2;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import collections.ListUtils;
import functions.Action;
import functions.Supplier;
import coil.ComponentRegistry;
import coil.EventListener;
import coil.RealImageLoader;
import coil.memory.MemoryCache;
import coil.ImageLoader;
import coil.util.ImageLoaderOptions;
import coil.request.DefaultRequestOptions;
import kotlin.Lazy;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.util.SingletonDiskCache;
import coil.decode.ExifOrientationPolicy;
import coil.request.SuccessResult;

public final class ImageRequestTarget implements ImageRequest.Listener {

    /**
     * In builder mode this holds the application Context; in listener mode it holds the logo whose
     * label is recorded on a permanent error.
     */
    public final Object context;
    public final Object pool;
    public Object fetcher;
    public final Object decoder;
    public Object transform;
    public final Object cache;
    public Object listener;
    public final Object bitmapPool;

    /**
     * Copies every setting of an existing loader, so build returns a loader with the same parts.
     */
    public ImageRequestTarget(RealImageLoader imageLoader) {
        this.context = imageLoader.getContext().getApplicationContext();
        this.pool = imageLoader.getDefaults();
        this.fetcher = imageLoader.getMemoryCacheLazy();
        this.decoder = imageLoader.getDiskCacheLazy();
        this.transform = imageLoader.getCallFactoryLazy();
        this.cache = imageLoader.getEventListenerFactory();
        this.listener = imageLoader.getComponentRegistry();
        this.bitmapPool = imageLoader.getOptions();
    }


    /**
     * Only valid on a builder instance; on a listener instance the casts fail. Null fetcher and
     * decoder get factories that wrap this builder, and null transform gets
     * a factory of a default OkHttpClient.
     */
    public ImageLoader build() {
        Context appContext = (Context) this.context;
        DefaultRequestOptions imagePool = (DefaultRequestOptions) this.pool;

        Lazy networkSource = (Lazy) this.fetcher;
        if (networkSource == null) {
            // The memory cache is created only through this factory, when the loader first needs
            // it.
            kotlin.jvm.functions.Function0 networkFactoryFactory = () -> new MemoryCache.Builder(appContext).build();
            networkSource = new g7.g_2(networkFactoryFactory);
        }
        Lazy networkFactory = (Lazy) this.decoder;
        if (networkFactory == null) {
            kotlin.jvm.functions.Function0 diskFactory = () -> SingletonDiskCache.INSTANCE.get(appContext);
            networkFactory = new g7.g_2(diskFactory);
        }
        Lazy fileSystem = (Lazy) this.transform;
        if (fileSystem == null) {
            kotlin.jvm.functions.Function0 fileSystemFactory = () -> new okhttp3.OkHttpClient();
            fileSystem = new g7.g_2(fileSystemFactory);
        }

        EventListener.Factory cache = (EventListener.Factory) this.cache;
        if (cache == null) {
            // With no factory given, the loader gets a factory that reports no events.
            cache = EventListener.Factory.NONE;
        }

        ComponentRegistry registry = (ComponentRegistry) this.listener;
        if (registry == null) {
            registry = new ComponentRegistry();
        }

        ImageLoaderOptions bitmapPool = (ImageLoaderOptions) this.bitmapPool;
        return new RealImageLoader(appContext, imagePool, networkSource, networkFactory, fileSystem, cache, registry, bitmapPool, null);
    }


    /**
     * A fresh builder: default request options and no caches, client, events or components, so
     * build supplies all of them.
     */
    public ImageRequestTarget(Context context) {
        this.context = context.getApplicationContext();
        this.pool = new DefaultRequestOptions();
        this.fetcher = null;
        this.decoder = null;
        this.transform = null;
        this.cache = null;
        this.listener = null;
        this.bitmapPool = new ImageLoaderOptions(true, true, true, 4, ExifOrientationPolicy.RESPECT_PERFORMANCE);
    }

    @Override
    public void onError(ImageRequest request, ErrorResult errorResult) {
        GenericLogoDetector detector = GenericLogoDetector.INSTANCE;
        // A permanent error adds the logo's label to the detector's registry before the retry.
        if (GenericLogoDetector.isPermanentError(errorResult.getThrowable())) {
            GenericLogoDetector.registry.add(((StatusFlags) this.context).label);
        }
        // Retries with the remaining logo candidates.
        FilterAdapter adapter = (FilterAdapter) this.fetcher;
        ImageView imageView = (ImageView) this.decoder;
        List logosList = (List) this.transform;
        // The candidate that just failed is dropped: [a, b, c] becomes [b, c] for the next
        // attempt.
        List logos = ListUtils.drop(logosList, 1);
        Action callback = (Action) this.cache;
        Supplier nameSupplier = (Supplier) this.bitmapPool;
        adapter.loadLogo(imageView, logos, callback, nameSupplier);
    }


    @Override
    public void onSuccess(ImageRequest request, SuccessResult successResult) {
        // onSuccess uses the listener field and pool, which in listener mode hold onLoaded and the
        // item.
        Action callback = (Action) this.listener;
        StatusFlags holder = (StatusFlags) this.pool;
        callback.invoke(holder);
    }

    /**
     * Fills only listener-mode meanings: fetcher is the adapter, decoder the view, transform the
     * logo list, cache the failure action, bitmapPool the name supplier.
     */
    public ImageRequestTarget(StatusFlags logo, FilterAdapter adapter, ImageView imageView, List logos,
                              Action onFailure, Supplier nameSupplier, Action onLoaded, StatusFlags item) {
        this.context = logo;
        this.fetcher = adapter;
        this.decoder = imageView;
        this.transform = logos;
        this.cache = onFailure;
        this.bitmapPool = nameSupplier;
        this.listener = onLoaded;
        this.pool = item;
    }
}
