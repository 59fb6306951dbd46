// Stand-in for the cast engine's (UPnP renderer) listener of custom commands. The app only holds and
// clears it, so it declares nothing.
package com.velrevo.platinum.api.interfaces;

public interface IOnCustomCommandListener {
}
