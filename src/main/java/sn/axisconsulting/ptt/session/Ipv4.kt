/*
 * Treats IPv4 addresses as unsigned 32-bit values held in a Long, built big-endian from dotted
 * text or from raw bytes, and compares them under a prefix mask.
 */
package sn.axisconsulting.ptt.session

 object Ipv4 {
     fun parse(text: String): Long? {
        val octets = text.split('.').takeIf { it.size == 4 } ?: return null
        var value = 0L
        for (octet in octets) {
            val n = octet.toIntOrNull()
            // A part count other than four, or any part outside 0..255, gives null.
            if (n == null || n !in 0..255 || octet.isEmpty()) return null
            value = (value shl 8) or n.toLong()
        }
        return value
    }

     fun fromBytes(bytes: ByteArray): Long = bytes.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }

     fun sameSubnet(a: Long, b: Long, prefixLength: Int): Boolean {
        if (prefixLength !in 1..32) return false
        // Prefix 24 gives mask 0xFFFFFF00. A prefix outside 1..32 never matches.
        val mask = (0xFFFFFFFFL shl (32 - prefixLength)) and 0xFFFFFFFFL
        return (a and mask) == (b and mask)
    }
}
