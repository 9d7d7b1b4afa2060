package app.net.policy;

/** Told by NetworkMonitor when the usable network (cable or wifi) comes or goes. */
public interface NetworkListener extends t7.a_2 {
}
