/*
 * The livekit_common library exports no API functions of its own, only buffer and future helpers,
 * so it has no checksums to compare.
 */
package uniffi.livekit_common

@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
}
