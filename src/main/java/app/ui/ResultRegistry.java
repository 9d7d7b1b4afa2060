/*
 * Maps string keys to random request codes and routes activity results to the callback registered
 * for each key. register assigns or reuses a code, stores the callback with its contract, and
 * delivers any result that came in while no callback was bound. onActivityResult finds the key by
 * request code; results for keys that have no bound callback, or are not in launchedKeys, are
 * parked in pendingResultBundle until the next register for that key.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.b_2;

import common.RegisteredLauncher;

import compat.ActivityRef;

import fragment.ResultListener;

import random.RandomSource;

import result.CallbackHolder;
import result.StoredResult;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultRegistry {
    public final transient HashMap bindings;
    public final HashMap codeToKey;
    /**
     * Keys with a launch awaiting a result; a result goes straight to the callback only when its
     * key is listed here.
     */
    public ArrayList launchedKeys;
    public final HashMap pendingCallbacks;
    public final Bundle pendingResultBundle;
    public final HashMap pendingResults;
    public final HashMap keyToCode = new HashMap();

    public ResultRegistry(ActivityRef activityRef) {
        HashMap hashMap = new HashMap();
        this.codeToKey = hashMap;
        HashMap hashMap2 = new HashMap();
        this.pendingCallbacks = hashMap2;
        this.launchedKeys = new ArrayList();
        HashMap hashMap3 = new HashMap();
        this.bindings = hashMap3;
        this.pendingResults = new HashMap();
        this.pendingResultBundle = new Bundle();
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String key = (String) this.codeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackHolder bindings = (CallbackHolder) this.bindings.get(key);
        if (bindings != null) {
            ResultListener c = bindings.callback;
            // Direct delivery needs both a bound callback and a recorded launch; the key is then
            // removed, so a second result for the same code is parked instead.
            if (this.launchedKeys.contains(key)) {
                c.onResult(bindings.contract.resolveActivityResult(resultCode, data));
                this.launchedKeys.remove(key);
                return true;
            }
        }
        // Otherwise any older pending object for the key is dropped and the raw code and intent
        // are kept, so the contract is applied only once a callback registers.
        this.pendingResults.remove(key);
        StoredResult pendingResult = new StoredResult(resultCode, data);
        this.pendingResultBundle.putParcelable(key, pendingResult);
        return true;
    }

    public final RegisteredLauncher register(String key, final b_2 toCompat, final ResultListener callback) {
        if (this.keyToCode.get(key) == null) {
            // request codes are drawn from the upper 16-bit range so they don't clash with user codes
            int generatedCode = RandomSource.DEFAULT.nextInt(2147418112) + 65536;
            // Draws span 65536 to 2147483647, since 2147418111 + 65536 is Integer.MAX_VALUE, so
            // the sum never overflows; redraws until the code is unused.
            while (this.codeToKey.containsKey(generatedCode)) {
                generatedCode = RandomSource.DEFAULT.nextInt(2147418112) + 65536;
            }
            this.codeToKey.put(generatedCode, key);
            this.keyToCode.put(key, generatedCode);
        }
        CallbackHolder bindings = new CallbackHolder(callback, toCompat);
        // Registering an existing key again keeps its code but replaces the callback and contract.
        this.bindings.put(key, bindings);
        if (this.pendingResults.containsKey(key)) {
            Object obj = this.pendingResults.get(key);
            this.pendingResults.remove(key);
            ResultListener c = callback;
            c.onResult(obj);
        }
        // A parked raw result is then converted through the new contract, delivered once and
        // removed so it is not delivered again.
        StoredResult parcel = (StoredResult) this.pendingResultBundle.getParcelable(key);
        if (parcel != null) {
            this.pendingResultBundle.remove(key);
            callback.onResult(toCompat.resolveActivityResult(parcel.resultCode, parcel.data));
        }
        return new RegisteredLauncher(this, key, toCompat);
    }
}
