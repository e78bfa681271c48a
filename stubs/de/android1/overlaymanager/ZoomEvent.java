/*
 * Stand-in for the ZoomEvent of the OverlayManager map-overlay library, which no registry serves.
 * Nothing here zooms by gesture, so it carries nothing; it exists for the listener's signature.
 */
package de.android1.overlaymanager;

public class ZoomEvent {
}
