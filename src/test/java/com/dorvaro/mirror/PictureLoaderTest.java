package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import coil.ImageLoader;
import coil.request.ImageRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's own image loader (MisStreamsApp.buildPictureLoader) fetches a PNG from a local server into an attached ImageView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MisStreamsApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureLoaderTest {
    @Test
    public void loadsServedPngIntoImageView() throws Exception {
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", ex -> {
            hits.incrementAndGet();
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            ImageLoader loader = ((MisStreamsApp) RuntimeEnvironment.getApplication()).buildPictureLoader();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
            Object[] result = new Object[1];
            loader.enqueue(new ImageRequest.Builder(activity)
                    .data("http://127.0.0.1:" + server.getAddress().getPort() + "/img.png")
                    .target(view)
                    .listener(new ImageRequest.Listener() {
                        @Override public void onSuccess(ImageRequest r, coil.request.SuccessResult s) { result[0] = s.getDrawable(); }
                        @Override public void onError(ImageRequest r, coil.request.ErrorResult e) { result[0] = e.getThrowable(); }
                    })
                    .build());
            long end = System.currentTimeMillis() + 20000;
            while (result[0] == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
            Drawable drawable = view.getDrawable();
            assertNotNull(drawable);
            assertEquals(8, drawable.getIntrinsicWidth());
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
