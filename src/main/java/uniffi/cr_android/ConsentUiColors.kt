/*
 * Holds six colour strings, adding surface and button-text colours beyond those in ConsentColors.
 */
package uniffi.cr_android

data class ConsentUiColors(
    var background: String,
    var surface: String,
    var text: String,
    var muted: String,
    var accent: String,
    var buttonText: String,
) {
    companion object
}
