// Stand-in for kotlinx.coroutines.Dispatchers (R8 name d8.i0; b = IO).
package d8;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class i0 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
