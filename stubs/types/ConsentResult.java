// Stand-in for the value class that the sharing core's applyConsentConfig returns: whether the
// configuration was taken, and why not.
package types;

public record ConsentResult(boolean applied, String error) {
}
