// Stand-in for androidx.activity.result.ActivityResultRegistry.CallbackAndContract (made-up name result.CallbackHolder):
// the callback of a registered key and the contract that turns a raw result into its output.
package result;

import android.support.v4.media.session.b_2;

import fragment.ResultListener;

public final class CallbackHolder {
    public final ResultListener callback;
    public final b_2 contract;

    public CallbackHolder(ResultListener callback, b_2 contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
