// Stand-in for the client's overlays: a box of lines drawn one under another. Not the real client.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Stacks lines at a fixed 16-pixel step over a fixed background colour, without the client panel's
 * gap, orientation and background settings.
 */
public class PanelComponent {
    private static final Color BACKGROUND = new Color(70, 61, 50, 156);
    private static final int LINE_HEIGHT = 16;

    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    public Dimension render(Graphics2D graphics) {
        int width = preferredSize.width + border.x + border.width;
        int height = border.y + border.height + LINE_HEIGHT * children.size();
        graphics.setColor(BACKGROUND);
        graphics.fillRect(0, 0, width, height);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).draw(graphics, border.x, border.y + LINE_HEIGHT * (i + 1) - 4, preferredSize.width);
        }
        return new Dimension(width, height);
    }
}
