// Stand-in for the client's overlays: a panel's coloured title. Not the real client.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Drawn where the panel places it; in the client each component renders itself and returns its own
 * size.
 */
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    private TitleComponent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void draw(Graphics2D graphics, int x, int y, int width) {
        String title = String.valueOf(text);
        graphics.setColor(color);
        graphics.drawString(title, x + (width - graphics.getFontMetrics().stringWidth(title)) / 2, y);
    }

    public static class Builder {
        private String text;
        private Color color = Color.WHITE;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
