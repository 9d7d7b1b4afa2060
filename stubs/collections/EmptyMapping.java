// Stand-in for kotlin.collections.EmptyMap under the made-up name collections.EmptyMapping (also
// collections.EmptyInputStream): INSTANCE is an empty, read-only map; reads go to emptyMap().
package collections;

import java.util.AbstractMap;
import java.util.Set;

@SuppressWarnings("rawtypes")
public final class EmptyMapping extends AbstractMap implements java.io.Serializable {
    public static final EmptyMapping INSTANCE = new EmptyMapping();

    private EmptyMapping() {}

    @Override public Set entrySet() { return kotlin.collections.MapsKt.emptyMap().entrySet(); }
}
