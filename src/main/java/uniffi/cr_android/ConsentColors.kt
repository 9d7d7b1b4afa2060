/*
 * Holds four colour values for a consent screen as mutable strings, compared by value.
 */
package uniffi.cr_android

data class ConsentColors(
    var background: String,
    var text: String,
    var accent: String,
    var muted: String,
) {
    companion object
}
