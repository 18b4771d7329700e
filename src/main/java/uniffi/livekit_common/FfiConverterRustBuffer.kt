/*
 * Lets a converter for any Kotlin type pass values through a RustBuffer by routing lift and lower
 * to liftFromRustBuffer and lowerIntoRustBuffer.
 */
package uniffi.livekit_common

public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType {
        return liftFromRustBuffer(value)
    }
    override fun lower(value: KotlinType): RustBuffer.ByValue {
        return lowerIntoRustBuffer(value)
    }
}
