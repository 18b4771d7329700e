package sn.axisconsulting.ptt.voicehistory

import java.io.File

// Deletes a discarded recording part; returns whether it was deleted.
internal fun deletePart(part: File): Boolean = part.delete()
