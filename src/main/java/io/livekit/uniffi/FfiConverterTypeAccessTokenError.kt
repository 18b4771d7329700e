/*
 * Converts AccessTokenException variants to and from a ByteBuffer using a 4-byte integer tag,
 * numbered 1 through 4 in the order the variants appear. On reading, one string follows the tag
 * and becomes the variant's constructor argument.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeAccessTokenError : FfiConverterRustBuffer<AccessTokenException> {
    override fun read(buf: ByteBuffer): AccessTokenException {
        // A tag outside 1..4 goes to the else branch and throws a RuntimeException instead of
        // returning a value.
        return when(buf.getInt()) {
            1 -> AccessTokenException.InvalidKeys(
                FfiConverterString.read(buf),
            )
            2 -> AccessTokenException.InvalidEnv(
                FfiConverterString.read(buf),
            )
            3 -> AccessTokenException.InvalidClaims(
                FfiConverterString.read(buf),
            )
            4 -> AccessTokenException.Encoding(
                FfiConverterString.read(buf),
            )
            
            else -> {
                // An unexpected error variant was received.
                throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
        }
    }

    /**
     * This matches write, which puts only the 4-byte Int tag into the buffer.
     */
    override fun allocationSize(value: AccessTokenException): ULong = 4UL

    override fun write(value: AccessTokenException, buf: ByteBuffer) {
        // Each branch writes the same tag that read maps back to that variant.
        when (value) {
            is AccessTokenException.InvalidKeys -> {
                buf.putInt(1)
                Unit
            }
            is AccessTokenException.InvalidEnv -> {
                buf.putInt(2)
                Unit
            }
            is AccessTokenException.InvalidClaims -> {
                buf.putInt(3)
                Unit
            }
            is AccessTokenException.Encoding -> {
                buf.putInt(4)
                Unit
            }
        }.let { }
    }
}
