/*
 * Packs eight unrelated coroutine bodies into one SuspendLambda, with r choosing which one runs.
 * The bodies register a lifecycle scope as an observer, run a Supplier as a blocking call bound to
 * a new Job, load a menu, delete a logger file, cache a saved channel list, shut down a stale
 * player page, check a file's SHA-256, and post a join request. invoke first calls create, which
 * copies the captured s and t into a fresh instance of the same kind bound to the completion.
 * invokeSuspend then runs that copy's body once. Each body casts s and t to the types its kind was
 * built with.
 */
package androidx.lifecycle;

import android.content.Context;
import android.os.SystemClock;

import android.support.v4.media.session.b_2;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PlayerActivity;

import functions.Supplier;

import text.StringUtils;

import coroutines.BlockingContinuation;
import coroutines.ChannelListParser;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import coroutines.JobKey;

import app.ui2.ApiClient;
import app.ui2.BlackBoxLogger;
import app.ui2.PlayerTimeoutTask;
import app.ui2.RelayRouter;
import app.ui2.Registry;
import app.ui2.StartupTimer;
import app.ui2.TimedItems;
import app.ui2.UnionSync;
import app.ui2.UpdateInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import fileio.FileText;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.JobCancellationException;

import org.json.JSONException;
import org.json.JSONObject;

public final class o_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the merged task bodies runs
    public final int r;
    /**
     * First captured value. For kinds 0 and 1 it stays null until create stores the coroutine
     * scope here. For the other kinds it is the first constructor argument.
     */
    public Object s;
    /**
     * Second captured value, cast per kind from 0 to 7: the lifecycle scope impl, Supplier,
     * StartupTimer, String, ChannelListParser, String, UpdateInfo, String.
     */
    public final Object t;

    /**
     * The 2 passed to SuspendLambda is the lambda's arity, which matches the two-argument invoke.
     */
    public o_2(Object first, Object second, Continuation completion, int kind) {
        super(2, completion);
        this.r = kind;
        this.s = first;
        this.t = second;
    }

    /**
     * Used by kinds 0 and 1, whose s is only known when create receives the scope.
     */
    public o_2(Object second, Continuation completion, int kind) {
        super(2, completion);
        this.r = kind;
        this.t = second;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        // Kinds 0, 3 and 5 return Unit after running the body, and their bodies return Unit as
        // well. Every other kind returns the body's own result, such as the Boolean of kind 6 or
        // the error string of kind 7.
        switch (this.r) {
            case 0: {
                o_2 task = (o_2) create(coroutineScope, completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 1:
                return ((o_2) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((o_2) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 3: {
                o_2 task = (o_2) create(coroutineScope, completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 4:
                return ((o_2) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            case 5: {
                o_2 task = (o_2) create(coroutineScope, completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 6:
                return ((o_2) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((o_2) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.r) {
            case 0: {
                o_2 taskLambda = new o_2((LifecycleCoroutineScopeImpl) this.t, completion, 0);
                taskLambda.s = value;
                return taskLambda;
            }
            case 1: {
                o_2 taskLambda = new o_2((Supplier) this.t, completion, 1);
                taskLambda.s = value;
                return taskLambda;
            }
            case 2:
                return new o_2((String) this.s, (StartupTimer) this.t, completion, 2);
            case 3:
                return new o_2((BlackBoxLogger) this.s, (String) this.t, completion, 3);
            case 4:
                return new o_2((Context) this.s, (ChannelListParser) this.t, completion, 4);
            case 5:
                return new o_2((PlayerActivity) this.s, (String) this.t, completion, 5);
            case 6:
                return new o_2((File) this.s, (UpdateInfo) this.t, completion, 6);
            // Any r not matched above is copied as kind 7, so it runs the default body.
            default:
                return new o_2((MainActivity) this.s, (String) this.t, completion, 7);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.r) {
            case 0: {
                b_2.Q(result);
                CoroutineScope scope = (CoroutineScope) this.s;
                LifecycleCoroutineScopeImpl scopeImpl = (LifecycleCoroutineScopeImpl) this.t;
                // The library class keeps its lifecycle behind the internal getter Kotlin names getLifecycle$lifecycle_common
                Lifecycle lifecycle = scopeImpl.getLifecycle$lifecycle_common();
                // A state at or after INITIALIZED registers the scope impl as an observer, so its
                // onStateChanged can cancel later. An earlier state cancels the launching
                // coroutine's Job with a null cause instead.
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(scopeImpl);
                } else {
                    Job job = (Job) scope.getCoroutineContext().get(JobKey.KEY);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                b_2.Q(result);
                CoroutineContext context = ((CoroutineScope) this.s).getCoroutineContext();
                Supplier resultProvider = (Supplier) this.t;
                try {
                    // Lets the InterruptedException handler below compile; the block declares none
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Creates a Job in the current context and attaches the blocking continuation
                    // to it. The returned handle is kept on the continuation.
                    Job createJob = CoroutineLauncher.createJob(context);
                    BlockingContinuation blockingContinuation = new BlockingContinuation(createJob);
                    blockingContinuation.handle = CoroutineLauncher.attach(createJob, true, true, blockingContinuation);
                    AtomicIntegerFieldUpdater stateUpdater = BlockingContinuation.STATE_UPDATER;
                    // A state of 0 is confirmed by compareAndSet and then runs the supplier, and a
                    // failed compareAndSet rereads the state. States 2 and 3 run the supplier
                    // directly, and any other value goes to invalidState.
                    while (true) {
                        int state = stateUpdater.get(blockingContinuation);
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                // invalidState always throws
                                BlockingContinuation.invalidState(state);
                                throw null;
                            }
                        } else if (!stateUpdater.compareAndSet(blockingContinuation, state, 0)) {
                            continue;
                        }
                        try {
                            return resultProvider.provide();
                        } finally {
                            // Runs whether provide returns or throws.
                            blockingContinuation.clearInterrupt();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interruption during the blocking work surfaces as a CancellationException
                    // with the interrupt as its cause.
                    CancellationException cancellationException = new CancellationException("Blocking call was interrupted due to parent cancellation");
                    cancellationException.initCause(e);
                    throw cancellationException;
                }
            }
            case 2: {
                b_2.Q(result);
                ApiClient apiClient = ApiClient.instance;
                // loadMenu with its force flag left at its default (false); a failure goes up as is.
                try {
                    return ApiClient.loadMenu((String) this.s, (StartupTimer) this.t, false);
                } catch (Exception e) {
                    throw rethrow(e);
                }
            }
            case 3:
                b_2.Q(result);
                try {
                    // With t "abc" this deletes caja_negra/abc.prov.gz under the app's files
                    // directory. A missing file just makes delete return false, and any exception
                    // is swallowed, so the result is always Unit.
                    new File(new File(((BlackBoxLogger) this.s).appContext.getFilesDir(), "caja_negra"), ((String) this.t).concat(".prov.gz")).delete();
                } catch (Exception e2) {
                }
                return Unit.INSTANCE;
            case 4:
                b_2.Q(result);
                try {
                    // The file's first line is the cache key and the rest is the channel list
                    // text. For example, "k\nA,B" gives key "k" and passes "A,B" to the parser.
                    File file = new File(((Context) this.s).getFilesDir(), "canales_guardados.txt");
                    if (!file.exists()) {
                        return Unit.INSTANCE;
                    }
                    String readText = FileText.readText(file);
                    int indexOf = StringUtils.indexOf(readText, '\n', 0, 6);
                    // A newline at position 0 (an empty key) or a negative result stops here
                    // without touching the cache.
                    if (indexOf <= 0) {
                        return Unit.INSTANCE;
                    }
                    String substring = readText.substring(0, indexOf);
                    Registry registry = Registry.INSTANCE;
                    HashMap cache;
                    boolean containsKey;
                    // Checking under the registry lock before parsing lets an already cached key
                    // skip the parse.
                    synchronized (registry) {
                        cache = Registry.cache;
                        containsKey = cache.containsKey(substring);
                    }
                    if (containsKey) {
                        return Unit.INSTANCE;
                    }
                    List list = (List) ((ChannelListParser) this.t).parse(readText.substring(indexOf + 1));
                    if (list.isEmpty()) {
                        return Unit.INSTANCE;
                    }
                    synchronized (registry) {
                        // putIfAbsent keeps whichever entry was stored first if another caller
                        // added the key between the two locked sections. The entry records the
                        // file's lastModified time with the parsed list.
                        cache.putIfAbsent(substring, new TimedItems(file.lastModified(), list));
                    }
                    return Unit.INSTANCE;
                } catch (Exception e3) {
                    return Unit.INSTANCE;
                }
            case 5: {
                b_2.Q(result);
                PlayerActivity playerActivity = (PlayerActivity) this.s;
                String str = (String) this.t;
                // Acts only while the activity is unfinished, still has its hidden WebView, and
                // still shows the URL this task was started for. Otherwise the result belongs to
                // an older page and is dropped.
                if (playerActivity.finished || playerActivity.hiddenWebView == null || !Intrinsics.areEqual(str, playerActivity.currentPageUrl)) {
                    return Unit.INSTANCE;
                }
                PlayerTimeoutTask lectorhook = playerActivity.lectorHook;
                if (lectorhook != null) {
                    // Removing the pending timeout task keeps it from firing after the failure
                    // below.
                    playerActivity.mainHandler2.removeCallbacks(lectorhook);
                }
                // Logs the milliseconds since lastEventTime and the scrape attempt count, with the
                // URL passed to truncate along with 60.
                playerActivity.logAndScrape("WEBVIEW-SCRAPE apagado (lista 404) a los " + (SystemClock.uptimeMillis() - playerActivity.lastEventTime) + " ms cortados=" + playerActivity.scrapeAttempts + ": " + StringUtils.truncate(60, str));
                PlayerActivity.showFailure(playerActivity, null, 2);
                return Unit.INSTANCE;
            }
            case 6: {
                b_2.Q(result);
                File file2 = (File) this.s;
                String expectedSha = ((UpdateInfo) this.t).sha256;
                MessageDigest digest;
                FileInputStream fis;
                try {
                    // A blank expected hash, a path that is not a regular file, or an empty file
                    // returns false before any reading. Failing to get the digest or open the
                    // stream returns false too.
                    if (StringUtils.isBlank(expectedSha) || !file2.isFile() || file2.length() <= 0) {
                        return Boolean.FALSE;
                    }
                    digest = MessageDigest.getInstance("SHA-256");
                    fis = new FileInputStream(file2);
                } catch (Exception e7) {
                    return Boolean.FALSE;
                }
                try {
                    // Reads 64 KiB chunks into the digest until read returns a negative count at
                    // end of stream.
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = fis.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        digest.update(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        try {
                            b_2.m(fis, th);
                            throw th2;
                        } catch (Exception e5) {
                            return Boolean.FALSE;
                        }
                    }
                }
                try {
                    fis.close();
                    byte[] digestBytes = digest.digest();
                    // Joins the digest bytes as hex without separators
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    int i = 0;
                    for (byte b : digestBytes) {
                        i++;
                        if (i > 1) {
                            sb.append("");
                        }
                        // Formatter adds 256 to a negative Byte for %x, so -85 prints as "ab" and
                        // 1 prints as "01".
                        sb.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
                    }
                    sb.append("");
                    // The match ignores case, so an expected hash written in capitals still
                    // compares equal to the lowercase hex.
                    return Boolean.valueOf(sb.toString().equalsIgnoreCase(expectedSha));
                } catch (Exception e6) {
                    return Boolean.FALSE;
                }
            }
            default: {
                b_2.Q(result);
                try {
                    ApiClient apiClient = ApiClient.instance;
                    RelayRouter relayRouter = RelayRouter.instance;
                    MainActivity activity = (MainActivity) this.s;
                    // The request goes to the host RelayRouter resolves for this activity, at path
                    // /union/unir.
                    String serverHost = RelayRouter.resolveServerHost((Context) activity);
                    JSONObject request = new JSONObject();
                    // The code is t, and tipo and nombre come from UnionSync's static fields.
                    JSONObject unirBody = request.put("tipo", UnionSync.appSlug).put("nombre", UnionSync.appTitle).put("codigo", (String) this.t);
                    JSONObject response = ApiClient.postJsonObject(serverHost, "/union/unir", unirBody);
                    String errorMessage = null;
                    // Returns null on success. Otherwise it returns "red" when there is no
                    // response, and when ok is false or missing it returns the response's error
                    // field, or "red" if that is absent.
                    if (response == null) {
                        errorMessage = "red";
                    } else if (!response.optBoolean("ok")) {
                        errorMessage = response.optString("error", "red");
                    } else {
                        UnionSync unionSync = UnionSync.instance;
                        // org.json gives "" for a missing llave and null for a missing aparatos
                        // array. Syncing starts with the application context rather than the
                        // activity.
                        UnionSync.saveState((Context) activity, response.optString("llave"), response.optJSONArray("aparatos"));
                        UnionSync.startSync(activity.getApplicationContext());
                        return null;
                    }
                    return errorMessage;
                } catch (JSONException e) {
                    // Only JSONException, thrown by put, is caught here, and it leaves unchanged.
                    throw rethrow(e);
                }
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Its RuntimeException return type lets callers write throw rethrow(e) so the compiler
        // sees the branch end. The method itself never returns.
        throw (T) thrown;
    }
}
