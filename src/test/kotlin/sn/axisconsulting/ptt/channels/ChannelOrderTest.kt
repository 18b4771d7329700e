/*
 * Checks ChannelOrder.arrange. The current channel f comes first, then the three most recent
 * others by descending lastUsed (c 5, e 4, d 3) marked recent, then the rest (a unused, b 1)
 * unmarked.
 */
package sn.axisconsulting.ptt.channels

import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelOrderTest {
    @Test
    fun currentFirstThenAtMostThreeRecentNewestFirstThenTheRest() {
        val channels = ('a'..'f').map { Channel("$it", "$it", false, true, false) }
        val lastUsed = mapOf("b" to 1L, "c" to 5L, "d" to 3L, "e" to 4L, "f" to 9L)
        val order = ChannelOrder.arrange(channels, "f", lastUsed).map { (c, recent) -> c.id to recent }
        assertEquals(
            listOf("f" to false, "c" to true, "e" to true, "d" to true, "a" to false, "b" to false),
            order,
        )
    }
}
