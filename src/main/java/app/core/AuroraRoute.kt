package app.core

/**
 * Hears the network events of the calls that go through the aurora (zone) routing.
 */
interface AuroraRoute : NetworkEventListener
