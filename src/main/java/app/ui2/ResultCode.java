/*
 * Four result codes; declaration order fixes each constant's ordinal.
 */
package app.ui2;

public enum ResultCode {
    BIEN,
    NO_ESTA,
    FALLO,
    BLOQUEO,
    ;

    ResultCode() {
    }
}
