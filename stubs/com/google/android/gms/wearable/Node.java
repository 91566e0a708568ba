// Stand-in for Play Services' Node, written for this project.
package com.google.android.gms.wearable;

/**
 * A device of the wearable network, as passed to onPeerConnected and onPeerDisconnected.
 */
public interface Node {
}
