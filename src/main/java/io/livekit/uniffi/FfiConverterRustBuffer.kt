/*
 * Gives every converter carried in a RustBuffer its lift and lower by delegating to
 * liftFromRustBuffer and lowerIntoRustBuffer.
 */
package io.livekit.uniffi

/**
 * Converter for types that cross the FFI boundary inside a RustBuffer.
 */
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
