/*
 * Single static slot for handing a base64 image string from one caller to another.
 */
package com.dorvarex.lib.config.platform.plugins;

public class ImageData {
    public static String base64Image = "";

    public static void setBase64Image(String base64Image) {
        ImageData.base64Image = base64Image;
    }

    public static String getBase64Image() {
        // The value can be read only once: the slot is reset to "" after reading, so a second call
        // returns "".
        String temp = new String (base64Image) ;
        base64Image = "";
        return temp;
    }
}
