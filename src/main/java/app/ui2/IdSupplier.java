package app.ui2;

/** Gives the URL of the extra arcade slide for the live strip (null when there is none). */
@FunctionalInterface
public interface IdSupplier {
    String get();
}
