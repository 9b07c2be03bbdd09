// Stand-in for the image loader of the IM kit 2.x (io.rong.imageloader.core.display.RoundedBitmapDisplayer), written from the app's calls.
package io.rong.imageloader.core.display;

/** Shows pictures with rounded corners of the given radius (px). */
public class RoundedBitmapDisplayer {
    private final int cornerRadius;

    public RoundedBitmapDisplayer(int cornerRadiusPixels) { cornerRadius = cornerRadiusPixels; }

    public int getCornerRadius() { return cornerRadius; }
}
