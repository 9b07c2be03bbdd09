// Stand-in for the SenseTime interactive liveness UI module (com.sensetime.liveness.motion), written from the app's calls: holds the images of the last liveness run
// (empty after a run that recognised nothing).
package com.sensetime.liveness.motion;

import java.util.ArrayList;
import java.util.List;

public final class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();

    private final List<byte[]> imageResult = new ArrayList<>();

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<byte[]> getImageResult() {
        return new ArrayList<>(imageResult);
    }

    public synchronized void setImageResult(List<byte[]> images) {
        imageResult.clear();
        if (images != null) {
            imageResult.addAll(images);
        }
    }

    public synchronized void clear() {
        imageResult.clear();
    }
}
