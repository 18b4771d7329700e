package sn.axisconsulting.ptt.session

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Réseau utilisable : un réseau par défaut validé, ou le serveur joint par le point d'accès
 * du téléphone lui-même (aucun réseau Internet Android ne le porte alors).
 */
internal fun networkAvailability(context: Context, serverUrl: String): Flow<Boolean> = callbackFlow {
    val manager = context.getSystemService(ConnectivityManager::class.java)
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            trySend(
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                    HotspotRouting.serverReachedThroughOwnHotspot(context, serverUrl),
            )
        }

        override fun onLost(network: Network) {
            trySend(HotspotRouting.serverReachedThroughOwnHotspot(context, serverUrl))
        }
    }
    manager?.registerDefaultNetworkCallback(callback)
    awaitClose { manager?.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()
