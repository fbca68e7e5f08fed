/*
 * Stand-in for the game engine's graphics package, which no registry serves: drawing onto a
 * java.awt Graphics2D, with only the members this project calls.
 */
package com.game.engine.gfx;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class Graphics {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    private static final FontMetrics METRICS;

    static {
        final Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        METRICS = g.getFontMetrics(FONT);
        g.dispose();
    }

    private final Graphics2D g;

    public Graphics(final Graphics2D g) {
        this.g = g;
        this.g.setFont(FONT);
    }

    public void setClip(final int x, final int y, final int w, final int h) {
        this.g.setClip(x, y, w, h);
    }

    /**
     * An RGB colour, or ARGB when the top byte is not zero.
     */
    public void setColor(final int rgb) {
        this.g.setColor(new Color(rgb, (rgb >>> 24) != 0));
    }

    public void fillRect(final int x, final int y, final int w, final int h) {
        this.g.fillRect(x, y, w, h);
    }

    public void drawRect(final int x, final int y, final int w, final int h) {
        this.g.drawRect(x, y, w, h);
    }

    /**
     * Draws the text with its top-left corner at x, y.
     */
    public void drawString(final String s, final int x, final int y) {
        this.g.drawString(s, x, y + METRICS.getAscent());
    }

    /**
     * Only the top-left anchor, 0, is used here.
     */
    public void drawImage(final PixelImage img, final int x, final int y, final int anchor) {
        this.g.drawImage(img.image, x, y, null);
    }

    /**
     * Draws the w×h region at sx, sy of the image at x, y. Transform 1 flips it top to bottom, 2
     * mirrors it left to right and 3 does both.
     */
    public void drawRegion(final PixelImage img, final int sx, final int sy, final int w, final int h, final int transform, final int x, final int y) {
        final int x1 = (transform & 2) != 0 ? x + w : x;
        final int y1 = (transform & 1) != 0 ? y + h : y;
        this.g.drawImage(img.image, x1, y1, x1 == x ? x + w : x, y1 == y ? y + h : y, sx, sy, sx + w, sy + h, null);
    }

    public static int stringWidth(final String s) {
        return METRICS.stringWidth(s);
    }

    public static int fontHeight() {
        return METRICS.getHeight();
    }
}
