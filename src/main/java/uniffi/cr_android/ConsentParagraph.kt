/*
 * Ties a paragraph's text to a ConsentAuthor, so equality also compares the author.
 */
package uniffi.cr_android

data class ConsentParagraph(
    var text: String,
    var author: ConsentAuthor,
) {
    companion object
}
