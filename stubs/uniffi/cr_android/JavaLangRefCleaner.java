// Stand-in for the UniFFI cleaner over java.lang.ref.Cleaner.
package uniffi.cr_android;

import java.lang.ref.Cleaner;

public final class JavaLangRefCleaner implements UniffiCleaner {
    private final Cleaner cleaner = Cleaner.create();

    @Override
    public Cleanable register(Object value, Runnable cleanUpTask) {
        Cleaner.Cleanable cleanable = cleaner.register(value, cleanUpTask);
        return cleanable::clean;
    }
}
