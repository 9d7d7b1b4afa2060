package app.net.policy;

import java.util.List;

/** The bandwidth-sharing policy NetPolicy.parsePolicy reads: allowed sites, daily GB, Mbps, connections, window and ports. */
public final class SharePolicy {
    public final List sites;
    public final double dailyGb, mbps, maxConnections, windowKb;
    public final List ports;

    public SharePolicy(List sites, double dailyGb, double mbps, double maxConnections, double windowKb, List ports) {
        this.sites = sites;
        this.dailyGb = dailyGb;
        this.mbps = mbps;
        this.maxConnections = maxConnections;
        this.windowKb = windowKb;
        this.ports = ports;
    }
}
