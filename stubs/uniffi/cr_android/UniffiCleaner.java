// Stand-in for the UniFFI cleaner interface of the cr_android bindings.
package uniffi.cr_android;

public interface UniffiCleaner {
    Cleanable register(Object value, Runnable cleanUpTask);

    interface Cleanable {
        void clean();
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public UniffiCleaner create() {
            return Cr_androidKt.create(this);
        }
    }
}
