// Stand-in for coil.request.ViewTargetRequestDelegate (R8 name r4.s_2): lifecycle (q), target (p), job (r).
package r4;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import kotlinx.coroutines.Job;

public final class s_2 implements DefaultLifecycleObserver {
    public Lifecycle q;
    public t4.a_2 p;
    public Job r;
}
