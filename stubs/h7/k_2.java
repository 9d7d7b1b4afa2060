// Stand-in for kotlin.collections.CollectionsKt__IterablesKt (R8 name h7.k_2).
package h7;

public final class k_2 {
    public static int e0(Iterable items, int defaultSize) { return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize); }
}
