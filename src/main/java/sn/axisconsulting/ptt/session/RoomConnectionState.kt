package sn.axisconsulting.ptt.session

import io.livekit.android.room.Room

// Current LiveKit room state, read through the room's `state` property.
internal fun Room.connectionState(): Room.State = state
