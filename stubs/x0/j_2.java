// Stand-in for the callback of androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader.doLoad
// (R8 name x0.j_2): hands the outcome to the outer callback, then shuts the loading executor down.
package x0;

import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

public final class j_2 extends u0.a_2 {
    final u0.a_2 callback;
    final ThreadPoolExecutor executor;

    public j_2(u0.a_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void f(Throwable throwable) {
        try {
            callback.f(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
