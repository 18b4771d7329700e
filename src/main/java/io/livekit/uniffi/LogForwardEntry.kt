/*
 * One forwarded native log record.
 */
package io.livekit.uniffi

data class LogForwardEntry(
    var level: LogForwardLevel,
    var target: String,
    var file: String?,
    var line: UInt?,
    var message: String,
) {
    companion object
}
