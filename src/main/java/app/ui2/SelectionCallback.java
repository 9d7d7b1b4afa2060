/*
 * Callback that receives the chosen UpdateInfo.
 */
package app.ui2;

public interface SelectionCallback {
    void onSelected(UpdateInfo update);
}
