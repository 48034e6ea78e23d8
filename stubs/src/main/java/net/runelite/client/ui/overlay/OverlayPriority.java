// Stand-in for the client's overlays: the order overlays are drawn in. Not the real client.
package net.runelite.client.ui.overlay;

public enum OverlayPriority {
    MED
}
