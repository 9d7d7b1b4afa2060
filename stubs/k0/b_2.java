// Stand-in for the androidx.core.provider FontRequestWorker Callable (R8 name k0.b_2).
package k0;

import java.util.concurrent.Callable;

public interface b_2 extends Callable<Object> {}
