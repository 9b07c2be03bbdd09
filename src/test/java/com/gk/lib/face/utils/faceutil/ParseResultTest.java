/*
 * Tests for ParseResult.parseResult, which turns a JSON text with a "ret" code and a "face" array
 * into FaceRect objects. Each face's bound comes from its "position" and its point array from the
 * "landmark" entries. The result is null for null, empty or invalid text, for a non-zero ret, and
 * for a missing face array.
 */
package com.gk.lib.face.utils.faceutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseResultTest {

    @Test
    public void readsEveryFaceBoxAndItsLandmarks() {
        // The first face has two landmarks and the second has none, so one call covers both
        // shapes.
        FaceRect[] faces = ParseResult.parseResult("{\"ret\":0,\"face\":["
                + "{\"position\":{\"left\":10,\"top\":20,\"right\":110,\"bottom\":140},"
                + "\"landmark\":{\"left_eye\":{\"x\":40,\"y\":60},\"right_eye\":{\"x\":80,\"y\":61}}},"
                + "{\"position\":{\"left\":200,\"top\":30,\"right\":260,\"bottom\":100}}]}");
        assertEquals(2, faces.length);
        assertEquals(10, faces[0].bound.left);
        assertEquals(20, faces[0].bound.top);
        assertEquals(110, faces[0].bound.right);
        assertEquals(140, faces[0].bound.bottom);
        assertEquals(2, faces[0].point.length);
        // Summing the two x values (40 + 80 = 120) checks both landmarks without fixing the order
        // in which they are read from the JSON object.
        int xs = faces[0].point[0].x + faces[0].point[1].x;
        assertEquals(120, xs);
        // landmarks are optional
        assertEquals(260, faces[1].bound.right);
        assertNull(faces[1].point);
    }

    @Test
    public void anErrorCodeOrNoTextGivesNoFaces() {
        assertNull(ParseResult.parseResult(""));
        assertNull(ParseResult.parseResult(null));
        // A non-zero ret gives null even though a face key is present.
        assertNull(ParseResult.parseResult("{\"ret\":10106,\"face\":[]}"));
        assertNull(ParseResult.parseResult("{\"ret\":0}"));
        // Text that is not JSON returns null instead of throwing.
        assertNull(ParseResult.parseResult("not json"));
    }
}
