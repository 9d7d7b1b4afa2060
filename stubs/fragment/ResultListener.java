// Stand-in for androidx.activity.result.ActivityResultCallback (made-up name fragment.ResultListener): onResult = onActivityResult.
package fragment;

public interface ResultListener {
    void onResult(Object result);
}
