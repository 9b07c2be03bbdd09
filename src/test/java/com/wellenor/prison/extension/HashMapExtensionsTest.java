/*
 * Checks that sceneList2String turns a serializable collection into Base64 text of its Java
 * serialized form. Each test decodes the text with android.util.Base64 and reads it back with
 * ObjectInputStream, expecting an object equal to the input.
 */
package com.wellenor.prison.extension;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashMapExtensionsTest {

    @Test
    public void mapIsStoredAsBase64OfItsSerialForm() throws Exception {
        HashMap<String, Object> scenes = new HashMap<>();
        scenes.put("meeting", 3);
        // A Chinese string value checks that non-ASCII text survives the round trip.
        scenes.put("visit", "家属会见");
        String text = HashMapExtensionsKt.sceneList2String(scenes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            assertEquals(scenes, in.readObject());
        }
    }

    /** The meeting screen caches the months it has loaded as a list in the same form. */
    @Test
    public void monthListIsStoredTheSameWay() throws Exception {
        // The same method also accepts an ArrayList, and the list comes back with its elements in
        // the same order.
        ArrayList<String> months = new ArrayList<>(Arrays.asList("2026-11", "2026-12"));
        String text = HashMapExtensionsKt.sceneList2String(months);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            assertEquals(months, in.readObject());
        }
    }
}
