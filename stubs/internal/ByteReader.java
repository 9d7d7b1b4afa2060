// Stand-in for kotlin.jvm.internal.Ref.IntRef under the made-up name internal.ByteReader (also app.refs./
// runtime.ByteReader): value is element.
package internal;

public final class ByteReader {
    public int value;
}
