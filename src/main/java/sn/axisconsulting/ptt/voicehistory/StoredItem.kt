/*
 * What CircularBufferManager needs to know about one stored message: its id, size and receipt time.
 */
package sn.axisconsulting.ptt.voicehistory

data class StoredItem(val id: String, val sizeBytes: Long, val receivedAt: Long)
