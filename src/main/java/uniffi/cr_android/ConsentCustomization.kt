/*
 * Holds an app name, a message and two button labels, each a mutable string.
 */
package uniffi.cr_android

data class ConsentCustomization(
    var appName: String,
    var message: String,
    var acceptLabel: String,
    var declineLabel: String,
) {
    companion object
}
