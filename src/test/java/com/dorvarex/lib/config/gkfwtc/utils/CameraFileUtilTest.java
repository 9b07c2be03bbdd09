/*
 * Checks CameraFileUtil.checkImageFile on two PNGs written by picture(): one well over 1 MB and
 * one tiny. Each test passes a callback that stores the file it is handed in a one-slot array,
 * then inspects that file. The large case expects a different, smaller JPEG of the same width, and
 * the small case expects the original file back.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The camera picture check before a face upload: a picture over 1 MB is recompressed (Tiny) into a smaller JPEG and
 * the caller gets that file; a small one is handed on as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFileUtilTest {

    private static File picture(String name, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise, and therefore the file sizes, the same on every run.
        Random random = new Random(7);
        int[] pixels = new int[side * side];
        for (int i = 0; i < pixels.length; i++) {
            // Random opaque colours leave PNG little to compress. The 800-pixel picture (640,000
            // pixels) therefore lands above 1 MB, while the 40-pixel one (1,600 pixels) stays far
            // below.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aLargePictureIsRecompressedIntoASmallerJpeg() throws Exception {
        File large = picture("large.png", 800);
        // The size goes into the message, so a failed precondition shows how large the file
        // actually was.
        assertTrue("over 1 MB: " + large.length(), large.length() > 1024 * 1024);
        // A one-element array, so the lambda can write to it.
        File[] handed = {null};

        // The callback is a Kotlin function type, hence the Unit return.
        CameraFileUtil.INSTANCE.checkImageFile(large, f -> { handed[0] = f; return kotlin.Unit.INSTANCE; });

        assertNotEquals(large, handed[0]);
        assertTrue(handed[0].exists());
        assertTrue(handed[0].length() < large.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = java.nio.file.Files.readAllBytes(handed[0].toPath());
        // With inJustDecodeBounds set, only the header is read, which gives the type and size
        // without decoding the pixels.
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The width is still 800, so the smaller size comes without halving the pixel count.
        assertEquals(800, bounds.outWidth);
    }

    @Test
    public void aSmallPictureIsHandedOnAsItIs() throws Exception {
        File small = picture("small.png", 40);
        File[] handed = {null};

        CameraFileUtil.INSTANCE.checkImageFile(small, f -> { handed[0] = f; return kotlin.Unit.INSTANCE; });

        // The handed file has the same path as the original.
        assertEquals(small, handed[0]);
    }
}
