// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the made-up name refs.Holder (also app.refs./runtime.Holder):
// value is element.
package refs;

public final class Holder {
    public Object value;
}
