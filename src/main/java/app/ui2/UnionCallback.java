package app.ui2;

/** Told (on the main thread, through MainTask 13) that the Unión state changed: a device joined, the library merged. */
public interface UnionCallback extends t7.a_2 {
}
