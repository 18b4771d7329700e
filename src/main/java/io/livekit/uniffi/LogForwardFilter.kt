/*
 * The most detailed native log level that is forwarded, or OFF. On the wire each value is its
 * position counted from 1.
 */
package io.livekit.uniffi

enum class LogForwardFilter {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
    ;

    companion object
}
