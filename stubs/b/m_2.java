// Stand-in for androidx.activity.ComponentActivity (R8 name b.m_2): its back dispatcher.
package b;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface m_2 extends LifecycleOwner {
    /** getOnBackPressedDispatcher() */
    Dispatcher k();

    /** Stand-in for androidx.activity.OnBackPressedDispatcher. */
    final class Dispatcher {
        public final OnBackPressedDispatcher real;

        public Dispatcher(OnBackPressedDispatcher real) { this.real = real; }

        public void a(LifecycleOwner owner, OnBackPressedCallback callback) { real.addCallback(owner, callback); }

        public void b() { real.onBackPressed(); }
    }
}
