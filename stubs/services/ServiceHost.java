// Stand-in for a play-services-base internal (made-up name services.ServiceHost, unresolved in the maps):
// only its type is used (DelayedActionRunnable's (ServiceHost, LoadTarget) constructor).
package services;

public final class ServiceHost {
}
