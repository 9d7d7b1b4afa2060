/*
 * Lets JsonParser.parse resume: k stores the incoming value and calls parse again with this
 * object.
 */
package app.ui2;

import org.json.JSONException;

/** Continuación de JsonParser.parse(); guarda el valor reanudado y vuelve a entrar en parse(). */
public final class ParseState extends m7.c_2 {
    public Object pendingValue;
    public final com.dorvaro.mirror.JsonParser parser;
    public String rawText; public String keyName; public String typeName; public String stringValue;
    public int flags; public long position;

    public ParseState(com.dorvaro.mirror.JsonParser parser, m7.c_2 completion) {
        super(completion); this.parser = parser;
    }
    @Override public Object k(Object value) throws JSONException {
        // Setting the sign bit of flags marks that k has run. Nothing here clears it.
        pendingValue = value; flags |= Integer.MIN_VALUE;
        return parser.parse(null, null, null, this);
    }
}
