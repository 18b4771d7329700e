/*
 * What a text stream does to the text it refers to. On the wire each value is its position counted
 * from 1.
 */
package io.livekit.uniffi

enum class OperationType {
    CREATE,
    UPDATE,
    DELETE,
    REACTION,
    ;

    companion object
}
