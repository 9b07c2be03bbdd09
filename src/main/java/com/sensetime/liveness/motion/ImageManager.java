package com.sensetime.liveness.motion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Frames (JPEG bytes) captured by the last liveness detection, handed from the liveness screen to its caller.
 */
public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    private final List<byte[]> imageResult = new ArrayList<>();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<byte[]> getImageResult() {
        return Collections.unmodifiableList(new ArrayList<>(imageResult));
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
