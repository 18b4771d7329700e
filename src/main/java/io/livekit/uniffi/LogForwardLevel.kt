/*
 * Level of a forwarded native log record. On the wire each value is its position counted from 1.
 */
package io.livekit.uniffi

enum class LogForwardLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
    ;

    companion object
}
