// Stand-in for a play-services-base internal (made-up name loading.LoadTarget, unresolved in the maps):
// only its type is used (DelayedActionRunnable's (ServiceHost, LoadTarget) constructor).
package loading;

public final class LoadTarget {
}
