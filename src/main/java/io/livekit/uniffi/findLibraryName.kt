/*
 * Name of the native library that holds a component's symbols: the system property
 * uniffi.component.<name>.libraryOverride when set, else the component's own name.
 */
package io.livekit.uniffi

internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return componentName
}
