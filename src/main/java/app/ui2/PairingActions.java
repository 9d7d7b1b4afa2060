/*
 * Holds the accepted action names "enlace" and "invitar", plus a volatile list shared across
 * threads.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.Set;

public abstract class PairingActions {

    public static final Set<String> allowedActions = h7.v_2.v0(new String[]{"enlace", "invitar"});

    public static volatile ArrayList cachedList;
}
