// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the made-up name internal.ConsentState (also app.refs./
// runtime.ConsentState, refs.Flag): value is element.
package internal;

public final class ConsentState {
    public boolean value;
}
