package app.ui2;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import collections.Defaults;
import collections.ListUtils;
import functions.Action;
import functions.Supplier;
import image.ComponentRegistry;
import image.DefaultCache;
import image.DefaultFactory;
import image.FactoryLambda;
import image.ImageLoader;
import imageutil.BitmapPool;
import imageutil.DefaultBitmapPool;
import kotlin.Lazy;
import request.ErrorResult;
import request.ImagePool;
import request.ImageRequestListener;
import request.Metadata;
import request.SuccessResult;

/**
 * Used in two ways. The ImageLoader and Context constructors make a builder for build(). The
 * eight-argument constructor makes a load listener that reuses the same fields with other types.
 */
public final class ImageRequestTarget implements ImageRequestListener {

    public final Object context;
    public final Object pool;
    public Object fetcher;
    public final Object decoder;
    public Object transform;
    public final Object cache;
    public Object listener;
    public final Object bitmapPool;

    public ImageRequestTarget(ImageLoader imageLoader) {
        this.context = imageLoader.context.getApplicationContext();
        this.pool = imageLoader.pool;
        this.fetcher = imageLoader.fetcher;
        this.decoder = imageLoader.decoder;
        this.transform = imageLoader.transform;
        this.cache = imageLoader.cache;
        this.listener = imageLoader.listener;
        this.bitmapPool = imageLoader.bitmapPool;
    }


    /**
     * Only valid on a builder instance; on a listener instance the casts fail. Null fetcher and
     * decoder get factories that wrap this builder, and null transform gets
     * DefaultFactory.INSTANCE.
     */
    public ImageLoader build() {
        Context appContext = (Context) this.context;
        ImagePool imagePool = (ImagePool) this.pool;

        Lazy networkSource = (Lazy) this.fetcher;
        if (networkSource == null) {
            FactoryLambda networkFactoryFactory = new FactoryLambda(this, 0);
            networkSource = new g7.g_2(networkFactoryFactory);
        }
        Lazy networkFactory = (Lazy) this.decoder;
        if (networkFactory == null) {
            FactoryLambda diskFactory = new FactoryLambda(this, 1);
            networkFactory = new g7.g_2(diskFactory);
        }
        Lazy fileSystem = (Lazy) this.transform;
        if (fileSystem == null) {
            DefaultFactory fileSystemFactory = DefaultFactory.INSTANCE;
            fileSystem = new g7.g_2(fileSystemFactory);
        }

        DefaultCache cache = (DefaultCache) this.cache;
        if (cache == null) {
            cache = DefaultCache.DEFAULT;
        }

        ComponentRegistry registry = (ComponentRegistry) this.listener;
        if (registry == null) {
            registry = new ComponentRegistry(Defaults.EMPTY, Defaults.EMPTY, Defaults.EMPTY, Defaults.EMPTY, Defaults.EMPTY);
        }

        // No default is applied here; both builder constructors set bitmapPool.
        BitmapPool bitmapPool = (BitmapPool) this.bitmapPool;
        return new ImageLoader(appContext, imagePool, networkSource, networkFactory, fileSystem, cache, registry, bitmapPool);
    }


    /**
     * Everything but pool and bitmapPool starts null, so build() fills in all the defaults.
     */
    public ImageRequestTarget(Context context) {
        this.context = context.getApplicationContext();
        this.pool = DefaultBitmapPool.DEFAULT;
        this.fetcher = null;
        this.decoder = null;
        this.transform = null;
        this.cache = null;
        this.listener = null;
        this.bitmapPool = new BitmapPool();
    }

    @Override
    public void onError(ErrorResult errorResult) {
        GenericLogoDetector detector = GenericLogoDetector.INSTANCE;
        // Only permanent errors add the label to brokenLogos; the retry below happens on every
        // error.
        if (GenericLogoDetector.isPermanentError(errorResult.throwable)) {
            GenericLogoDetector.brokenLogos.add(((StatusFlags) this.context).label);
        }
        // Retries with the remaining logo candidates.
        FilterAdapter adapter = (FilterAdapter) this.fetcher;
        ImageView imageView = (ImageView) this.decoder;
        List logosList = (List) this.transform;
        // Drops the candidate that just failed, so each failure shortens the list by one.
        List logos = ListUtils.drop(logosList, 1);
        Action callback = (Action) this.cache;
        Supplier nameSupplier = (Supplier) this.bitmapPool;
        adapter.loadLogo(imageView, logos, callback, nameSupplier);
    }


    @Override
    public void onSuccess(SuccessResult successResult, Metadata metadata) {
        Action callback = (Action) this.listener;
        StatusFlags holder = (StatusFlags) this.pool;
        callback.invoke(holder);
    }

    /**
     * Listener mode: context holds the logo, fetcher the adapter, decoder the view, transform the
     * candidates, cache onFailure, bitmapPool the name supplier, listener onLoaded, and pool the
     * item.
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
