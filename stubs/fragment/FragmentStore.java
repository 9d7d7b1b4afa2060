// Stand-in for androidx.fragment.app.FragmentHostCallback (made-up name fragment.FragmentStore): its fragment manager
// (package-private mFragmentManager in the library, read by reflection).
package fragment;

import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;

public final class FragmentStore {
    public final FragmentManager fragmentManager;

    public FragmentStore(Object hostCallback) {
        try {
            Field field = FragmentHostCallback.class.getDeclaredField("mFragmentManager");
            field.setAccessible(true);
            this.fragmentManager = (FragmentManager) field.get(hostCallback);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("FragmentHostCallback.mFragmentManager", e);
        }
    }
}
