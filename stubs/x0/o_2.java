// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader (R8 name x0.o_2):
// q is its lock and s the executor it loads on; a(callback) hands both on to the real config (its
// setLoadingExecutor, then its own loader's load).
package x0;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public final class o_2 implements g_2 {
    public final Object q = new Object();
    public Executor s;
    final FontRequestEmojiCompatConfig config;

    public o_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    @Override
    public void a(u0.a_2 callback) {
        Executor executor;
        synchronized (q) {
            executor = s;
        }
        if (executor != null) config.setLoadingExecutor(executor);
        try {
            // The config's loader is protected in the library.
            Method getter = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
            getter.setAccessible(true);
            ((EmojiCompat.MetadataRepoLoader) getter.invoke(config)).load(callback);
        } catch (ReflectiveOperationException e) {
            callback.f(e);
        }
    }
}
