package sn.axisconsulting.ptt.ui

/** Écrans de l'application une fois inscrit ; Talk est le hub. */
enum class JokkoDestination {
    Talk, Channels, NewChannel, Invite, History, Profile, Server, Background, OpenChannels, Feedback,
}
