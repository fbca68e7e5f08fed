/*
 * Stand-in for the game engine's graphics package, which no registry serves: a small image
 * backed by java.awt, with only the members this project calls.
 */
package com.game.engine.gfx;

import java.awt.image.BufferedImage;

public final class PixelImage {
    final BufferedImage image;

    private PixelImage(final BufferedImage image) {
        this.image = image;
    }

    /**
     * An image of w×h pixels from ARGB values, row by row; without alpha every pixel is opaque.
     */
    public static PixelImage create(final int[] argb, final int w, final int h, final boolean alpha) {
        final BufferedImage image = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, argb, 0, w);
        return new PixelImage(image);
    }
}
