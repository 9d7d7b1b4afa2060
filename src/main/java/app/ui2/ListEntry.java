package app.ui2;

/** Base of the entries of a mixed list (ad rows such as ViewHolderWrapper among content rows). */
public abstract class ListEntry {
}
