// Stand-in for the client's overlays: an overlay that draws a panel of lines which its render()
// fills on each frame. Not the real client.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    private List<String> lines = List.of();

    /** The stand-in draws every panel at its origin, so the place and order are not kept. */
    public void setPosition(OverlayPosition position) {
    }

    /**
     * Ignored here; RuneLite orders overlays by priority.
     */
    public void setPriority(OverlayPriority priority) {
    }

    /** The text of the lines drawn by the last render. */
    public List<String> getLines() {
        return lines;
    }

    public Dimension render(Graphics2D graphics) {
        lines = panelComponent.getChildren().stream().map(LayoutableRenderableEntity::getText).collect(Collectors.toList());
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }
}
