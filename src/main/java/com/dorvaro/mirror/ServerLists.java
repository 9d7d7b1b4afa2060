package com.dorvaro.mirror;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stream-server numbers: those sent to the end of a source list, and the preferred order. */
public final class ServerLists {
    public static final ServerLists INSTANCE = new ServerLists();
    public static volatile Set<Integer> deprioritizedServers = new HashSet<>();
    public static volatile List<Integer> serverOrder = new ArrayList<>();
}
