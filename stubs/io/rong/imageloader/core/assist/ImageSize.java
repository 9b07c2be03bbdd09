// Stand-in for the image loader of the IM kit 2.x (io.rong.imageloader.core.assist.ImageSize), written from the app's calls.
package io.rong.imageloader.core.assist;

public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
