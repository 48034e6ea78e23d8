// Stand-in for the client's overlays: where an overlay sits. Not the real client.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
