// Stand-in for R8-merged Kotlin function references (kotlin.jvm.internal.FunctionReferenceImpl + Function1,
// R8 name d8.b1_2), e.g. TvActivity::escribirNombre: invoke calls the named one-argument method of the receiver.
package d8;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

@SuppressWarnings("rawtypes")
public final class b1_2 extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public b1_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        Object receiver = getBoundReceiver();
        for (Method m : receiver.getClass().getMethods()) {
            if (m.getName().equals(getName()) && m.getParameterCount() == 1) {
                try {
                    Object r = m.invoke(receiver, p1);
                    return m.getReturnType() == void.class ? kotlin.Unit.INSTANCE : r;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new IllegalStateException("no method " + getName());
    }
}
