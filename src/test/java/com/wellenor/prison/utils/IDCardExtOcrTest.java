/*
 * Checks IDCardExt.recIDCard's callbacks when recognition cannot succeed. recognise passes the
 * application, a side key and a path, with one lambda for results and one for errors that collect
 * into the two lists. It then idles the main looper so anything posted to the main thread has run
 * before the assertions. An existing photo ends in one error and a failure toast, while a missing
 * file reaches neither callback.
 */
package com.wellenor.prison.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.exception.OCRError;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** ID card recognition through Baidu OCR, a service that can't be had here: the card is never recognised. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class IDCardExtOcrTest {

    /**
     * JUnit makes a new instance for every test, so each test starts with empty lists.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<OCRError> errors = new ArrayList<>();

    private void recognise(String path) {
        Application app = RuntimeEnvironment.getApplication();
        IDCardExt.INSTANCE.recIDCard(app, "front", path,
                r -> { results.add(r); return Unit.INSTANCE; },
                e -> { errors.add(e); return Unit.INSTANCE; });
        // Idling the main looper runs pending main-thread work, so callbacks and the toast are in
        // place when the test checks them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTakenCardPhotoEndsInTheErrorCallbackWithTheFailureToast() throws Exception {
        File photo = File.createTempFile("idFront", ".jpg");
        // Two bytes are written so the file exists and is not empty.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8});

        recognise(photo.getAbsolutePath());

        assertTrue(results.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.wellenor.prison.R.string.id_card_reg_failure),
                textOf(ShadowToast.getLatestToast().getView()));
    }

    /**
     * Walks the view tree depth-first and returns the first non-empty text, because the toast's
     * TextView may sit inside a layout. It returns null when no text is found.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }

    @Test
    public void aMissingPhotoCallsNeitherCallback() {
        // The path names no file, and neither list grows.
        recognise("/nonexistent/idFront.jpg");

        assertTrue(results.isEmpty());
        assertTrue(errors.isEmpty());
    }
}
