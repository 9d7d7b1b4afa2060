// Stand-in for a GoogleApiManager inner runnable holder (made-up name binding.AdapterUpdateCallback,
// play-services-base): owner is the connection it belongs to.
package binding;

public final class AdapterUpdateCallback {
    public final Object owner;

    public AdapterUpdateCallback(Object owner) {
        this.owner = owner;
    }
}
