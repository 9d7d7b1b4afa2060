// Stand-in for the androidx.core.provider result androidx.core.util.Consumer (R8 name k0.c_2).
package k0;

import androidx.core.util.Consumer;

public interface c_2 extends Consumer<Object> {}
