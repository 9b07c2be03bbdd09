// Stand-in for the image loader of the IM kit 2.x (io.rong.imageloader.core.assist.ImageScaleType), written from the app's calls.
package io.rong.imageloader.core.assist;

public enum ImageScaleType {
    NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
