// Stand-in for the client's overlays: a line with a left and a right text. Not the real client.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Both texts are always drawn in white here, whereas the client's line builder also takes a colour
 * for each side.
 */
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    private LineComponent(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getText() {
        return left + " | " + right;
    }

    @Override
    public void draw(Graphics2D graphics, int x, int y, int width) {
        String rightText = String.valueOf(right);
        graphics.setColor(Color.WHITE);
        graphics.drawString(String.valueOf(left), x, y);
        graphics.drawString(rightText, x + width - graphics.getFontMetrics().stringWidth(rightText), y);
    }

    public static class Builder {
        private String left;
        private String right;

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
