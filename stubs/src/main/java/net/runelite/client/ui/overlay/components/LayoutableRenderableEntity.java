// Stand-in for the client's overlays: one line of a panel. Not the real client.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    String getText();

    void draw(Graphics2D graphics, int x, int y, int width);
}
