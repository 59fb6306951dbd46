package app.core

/**
 * What the network layer learned about the connection a call used: the peer's address and the
 * formatted host.
 */
class TrackTag(val ip: String, val host: String)
