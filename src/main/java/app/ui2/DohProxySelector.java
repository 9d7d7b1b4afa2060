/*
 * Chooses proxies for connections by checking https hosts against encrypted DNS. When the system
 * resolver's answer is missing from the encrypted answers, the host gets an override in
 * DohResolver and is routed through DohResolver's override proxy. Other cases go to the delegate,
 * or to NO_PROXY when there is no delegate or it returns null. DohResolver's static maps are
 * shared by all threads: retryAfter holds the wall-clock time before which a host is not checked
 * again, and locks holds one monitor per host.
 */
package app.ui2;

import android.os.Looper;

import refs.Checks;
import collections.CollectionsUtil;
import collections.ListUtils;
import text.StringUtils;
import text.StringUtils2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class DohProxySelector extends ProxySelector {
    public final ProxySelector delegate;

    public DohProxySelector(ProxySelector proxySelector) {
        this.delegate = proxySelector;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
        ProxySelector proxySelector = this.delegate;
        if (proxySelector != null) {
            proxySelector.connectFailed(uri, socketAddress, iOException);
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        List<Proxy> select;
        String host = uri != null ? uri.getHost() : null;
        // Every "break lookup" falls back to the delegate selector below.
        lookup:
        {
            if (host == null || !StringUtils2.stringEquals(uri.getScheme(), "https")) {
                break lookup;
            }
            DohResolver dohResolver = DohResolver.INSTANCE;
            if (DohResolver.hasOverride(host)) {
                return Collections.singletonList(DohResolver.INSTANCE.overrideProxy());
            }
            String lowerCase = host.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            // Lowercasing makes the per-host maps case-insensitive. Lookups never run on the main
            // thread, so requests made from it go straight to the delegate.
            if (!DohResolver.isEligible(lowerCase) || lowerCase.equals("localhost") || Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                break lookup;
            }
            ConcurrentHashMap retryAfter = DohResolver.retryAfter;
            Long l = (Long) retryAfter.get(lowerCase);
            // A host checked recently is skipped until its retryAfter time has passed.
            if ((l != null ? l.longValue() : 0) > System.currentTimeMillis()) {
                break lookup;
            }
            ConcurrentHashMap concurrentHashMap = DohResolver.locks;
            Object lock = concurrentHashMap.get(lowerCase);
            // putIfAbsent makes concurrent callers for the same host end up sharing one lock
            // object; a caller that loses the race uses the winner's object.
            if (lock == null) {
                Object newLock = new Object();
                Object putIfAbsent = concurrentHashMap.putIfAbsent(lowerCase, newLock);
                lock = putIfAbsent == null ? newLock : putIfAbsent;
            }
            synchronized (lock) {
                // Checking again inside the lock lets threads that waited reuse the first thread's
                // override or backoff instead of repeating the lookups.
                if (!DohResolver.hasOverride(lowerCase)) {
                    Long l2 = (Long) retryAfter.get(lowerCase);
                    if ((l2 != null ? l2.longValue() : 0) > System.currentTimeMillis()) {
                        break lookup;
                    }
                    String systemAddress = DohResolver.systemLookup(lowerCase);
                    if (systemAddress == null) {
                        // With no system answer there is nothing to compare against, so the host
                        // is left alone for 60000 ms.
                        retryAfter.put(lowerCase, Long.valueOf(System.currentTimeMillis() + 60000));
                        break lookup;
                    }
                    Iterable<String> encrypted = DohResolver.encryptedLookup(lowerCase);
                    ArrayList addresses = new ArrayList();
                    // Loopback and 0.x answers from encrypted DNS are ignored.
                    for (Object address : encrypted) {
                        if (!ListUtils.contains(CollectionsUtil.setOf(new String[]{"127", "0"}), ListUtils.firstOrNull(StringUtils.split((String) address, new char[]{'.'}, 6)))) {
                            addresses.add(address);
                        }
                    }
                    if (addresses.isEmpty()) {
                        // With no usable encrypted answer, the host is not checked again for
                        // 600000 ms, ten times the other backoff.
                        DohResolver.retryAfter.put(lowerCase, Long.valueOf(System.currentTimeMillis() + 600000));
                        DohResolver dohResolver3 = DohResolver.INSTANCE;
                        DohResolver.log("DNS-COCINA " + lowerCase + ": su DNS dice " + systemAddress + " y los cifrados no dan nada (" + DohResolver.providerSummary + ")");
                        break lookup;
                    }
                    // If the encrypted answers include the system's address, the resolvers agree
                    // and no override is needed; the check repeats after 60000 ms.
                    if (addresses.contains(systemAddress)) {
                        DohResolver.retryAfter.put(lowerCase, Long.valueOf(System.currentTimeMillis() + 60000));
                        break lookup;
                    }
                    DohResolver dohResolver4 = DohResolver.INSTANCE;
                    DohResolver.resetHost(lowerCase);
                    // Stores the encrypted addresses as the host's override with a lifetime of
                    // 1800000; the log line shows the first of them.
                    DohResolver.putOverride(lowerCase, addresses, 1800000L);
                    DohResolver.log("DNS-COCINA " + lowerCase + ": su DNS dice " + systemAddress + " → " + ListUtils.first(addresses) + " por DNS cifrado");
                }
            }
            // Reached both by the thread that set the override and by one that found an override
            // already present after waiting on the lock.
            return Collections.singletonList(DohResolver.INSTANCE.overrideProxy());
        }
        ProxySelector proxySelector = this.delegate;
        if (proxySelector == null || (select = proxySelector.select(uri)) == null) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        return select;
    }
}
