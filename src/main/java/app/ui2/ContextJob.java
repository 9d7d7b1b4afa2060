/*
 * Context-bound job whose b() result depends on kind. Kind 0 removes the credential entries from
 * the misstreams_cred preferences, resets fallos to 0 and returns g7.n_2.a. Kind 1 returns a new
 * account from AccountManager, and any other kind returns what a configured p4.a_2 builds.
 */
package app.ui2;

import android.content.Context;

public final class ContextJob implements t7.a_2 {

    public final int kind;
    public final Context context;

    public ContextJob(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object b() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                // Drops the stored credential; failures are ignored.
                try {
                    // commit() writes synchronously, so the log line runs only after the keys are
                    // gone. Any Throwable skips the log but not the return below.
                    context.getSharedPreferences("misstreams_cred", 0).edit().remove("cred").remove("desde")
                            .remove("obtenida").putInt("fallos", 0).remove("reintento").commit();
                    CredentialManager.log("n\u00famero nuevo: suelto la credencial");
                } catch (Throwable e) {
                }
                return g7.n_2.a;
            case 1:
                return AccountManager.getInstance(context).create();
            default:
                p4.a_2 builder = new p4.a_2(context);
                builder.b = 0.0;
                builder.c = 20971520;
                return builder.a();
        }
    }
}
