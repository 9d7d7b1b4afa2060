/*
 * Carries seven text strings and three URL strings for a consent screen as one mutable value,
 * compared field by field.
 */
package uniffi.cr_android

data class ConsentCopy(
    var title: String,
    var intro: String,
    var acknowledgement: String,
    var safety: String,
    var age: String,
    var accept: String,
    var decline: String,
    var termsUrl: String,
    var privacyUrl: String,
    var eulaUrl: String,
) {
    companion object
}
