/*
 * Thirteen event kinds with no data. Ordinals follow declaration order, so appending a kind keeps
 * the existing ordinals.
 */
package io.rentatia.sdk;

public enum CrEventKind {
    CONNECTED,
    DISCONNECTED,
    WORKER_CHANGED,
    DNS_FAILED,
    CONNECT_FAILED,
    HANDSHAKE_FAILED,
    ENCRYPTION_FAILED,
    REJECTED_BY_WORKER,
    TARGET_BLOCKED,
    QUOTA_EXCEEDED,
    PROTECTION_BACKOFF,
    RESUMED,
    AUTH_REJECTED;
    
    CrEventKind() {
    }
}
