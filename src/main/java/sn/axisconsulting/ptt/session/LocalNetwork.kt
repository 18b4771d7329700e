/*
 * Decides whether the local-network permission must be requested before reaching the server. That
 * happens only when both the device SDK and the target SDK are at least ENFORCED_FROM_SDK and the
 * URL host is a local IPv4 literal.
 */
package sn.axisconsulting.ptt.session

import java.net.URI

 object LocalNetwork {
     const val PERMISSION = "android.permission.ACCESS_LOCAL_NETWORK"

     const val ENFORCED_FROM_SDK = 37

     fun permissionRequired(deviceSdk: Int, targetSdk: Int, serverUrl: String): Boolean =
            deviceSdk >= ENFORCED_FROM_SDK &&
                targetSdk >= ENFORCED_FROM_SDK &&
                isLocalAddress(hostOf(serverUrl))

     /**
      * Null when URI parsing fails or the URL has no host.
      */
     fun hostOf(url: String): String? = runCatching { URI(url).host }.getOrNull()

     fun isLocalAddress(host: String?): Boolean {
        if (host == null) return false
        val octets = host.split('.').takeIf { it.size == 4 } ?: return false
        val bytes = octets.map { it.toIntOrNull()?: return false }
        if (bytes.any { it !in 0..255 }) return false
        val (a, b) = bytes
        // Covers 10/8, 172.16/12, 192.168/16, link-local 169.254/16 and shared 100.64/10;
        // hostnames and IPv6 give false.
        return a == 10 ||
            (a == 172 && b in 16..31) ||
            (a == 192 && b == 168) ||
            (a == 169 && b == 254) ||
            (a == 100 && b in 64..127)
    }
}
