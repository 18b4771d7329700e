/*
 * Decides whether the session server is reached through a hotspot that this device hosts. It
 * parses the URL host as an IPv4 literal and checks it against two sets of subnets. The first set
 * comes from the device's up, non-loopback interfaces; the second from Android networks that have
 * the INTERNET capability. The result is true only when the host matches the first set and none of
 * the second, and the outcome is logged.
 */
package sn.axisconsulting.ptt.session

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.util.Log
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

 object HotspotRouting {
     private const val TAG = "AxisHotspot"

     // The server sits on a local interface subnet but on no Android INTERNET network: it is reached through this device's own hotspot.
     fun serverReachedThroughOwnHotspot(context: Context, serverUrl: String): Boolean {
            // A hostname instead of an IPv4 literal, or a URL that cannot be parsed, gives false.
            val serverAddress =
                LocalNetwork.hostOf(serverUrl)?.let { Ipv4.parse(it) } ?: return false

        val onLocalInterface = runCatching {
            NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) }.orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.interfaceAddresses }
                .any { entry ->
                    (entry.address as? Inet4Address)
                        ?.address
                        ?.let { Ipv4.fromBytes(it) }
                        ?.let { Ipv4.sameSubnet(it, serverAddress, entry.networkPrefixLength.toInt()) }
                        ?: false
                }
        }.getOrDefault(false)
        if (!onLocalInterface) return false

        // A failure while reading networks defaults to true here, so the final answer is then
        // false rather than own hotspot.
        val onInternetNetwork = runCatching {
            val manager = context.getSystemService(ConnectivityManager::class.java)!!
            manager.allNetworks.any { network ->
                val capabilities = manager.getNetworkCapabilities(network)
                if (capabilities?.hasCapability(NET_CAPABILITY_INTERNET) != true) return@any false
                manager.getLinkProperties(network)?.linkAddresses.orEmpty().any { link ->
                    (link.address as? Inet4Address)
                        ?.address
                        ?.let { Ipv4.fromBytes(it) }
                        ?.let { Ipv4.sameSubnet(it, serverAddress, link.prefixLength) }
                        ?: false
                }
            }
        }.getOrDefault(true)
        val ownHotspot = !onInternetNetwork

        Log.i(
            TAG,
            "server on local interface=$onLocalInterface, on Android INTERNET network=$onInternetNetwork -> own hotspot=$ownHotspot",
        )
        return ownHotspot
    }
 }
