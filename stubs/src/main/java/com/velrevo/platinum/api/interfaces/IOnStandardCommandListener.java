// Stand-in for the cast engine's (UPnP renderer) listener of standard renderer commands. The app only
// holds and clears it, so it declares nothing.
package com.velrevo.platinum.api.interfaces;

public interface IOnStandardCommandListener {
}
