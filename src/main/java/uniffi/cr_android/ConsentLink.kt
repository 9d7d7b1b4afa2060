/*
 * Pairs a shown label with its URL, both kept as mutable strings.
 */
package uniffi.cr_android

data class ConsentLink(
    var label: String,
    var url: String,
) {
    companion object
}
