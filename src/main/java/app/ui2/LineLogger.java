package app.ui2;

/** Logs probe lines prefixed with the channel option's name. */
public final class LineLogger implements t7.l_2 {

    public final StreamController stream;
    public final ChannelOption item;
    public final int kind;

    public LineLogger(StreamController stream, ChannelOption item, int kind) {
        this.kind = kind;
        this.stream = stream;
        this.item = item;
    }

    @Override
    public final Object a(Object line) {
        String line1 = (String) line;
        // Kinds 0 and 2 only log. Other kinds also remember recipe failures.
        switch (kind) {
            case 0:
            case 2:
                // A null line throws here, before anything is logged.
                line1.getClass();
                stream.log3(item.name + " " + line1);
                return g7.n_2.a;
            default:
                line1.getClass();
                String linea = item.name + " " + line1;
                stream.log3(linea);
                // A failed recipe line is remembered per option, keeping the part after the prefix
                if (c8.s_2.u0(line1, "RECETA falló", false)) {
                    stream.errorByKey.put(StreamController.keyOf(item), c8.k_2.K0(line1, "RECETA falló en el "));
                }
                return g7.n_2.a;
        }
    }
}
