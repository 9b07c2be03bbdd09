/*
 * Parses a JSON face-detection reply into FaceRect objects. Empty input or a nonzero "ret" yields
 * null. Otherwise each entry of the "face" array becomes one FaceRect, with its bound taken from
 * "position" and its points from an optional "landmark" object.
 */
package com.gk.lib.face.utils.faceutil;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseResult {
    public static FaceRect[] parseResult(String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        FaceRect[] rects = null;
        try {
            JSONTokener tokener = new JSONTokener(res);
            JSONObject object = new JSONObject(tokener);
            int ret = object.optInt("ret");
            // optInt treats a missing "ret" as 0, so a reply without it is still parsed.
            if (ret != 0) {
                return null;
            }
            JSONArray array = object.getJSONArray("face");
            rects = new FaceRect[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject position = array.getJSONObject(i).getJSONObject(
                        "position");
                rects[i] = new FaceRect();
                rects[i].bound.left = position.getInt("left");
                rects[i].bound.top = position.getInt("top");
                rects[i].bound.right = position.getInt("right");
                rects[i].bound.bottom = position.getInt("bottom");
                try {
                    JSONObject landmark = array.getJSONObject(i)
                            .getJSONObject("landmark");
                    int num = landmark.length();
                    rects[i].point = new Point[num];
                    int j = 0;
                    // Points are stored in the landmark keys' iteration order, one per key. A key
                    // without integer x and y ends the loop through the inner catch, which leaves
                    // the later slots null.
                    for (Iterator iterator = landmark.keys(); iterator.hasNext() && j < num; ) {
                        JSONObject point = landmark.getJSONObject((String) iterator
                                .next());
                        rects[i].point[j] = new Point((int) point.getInt("x"),
                                (int) point.getInt("y"));
                        j++;
                    }
                } catch (JSONException e) {
                    // landmark data is optional
                }
            }
        } catch (Exception e) {
            // Other failures are only printed. If "face" is missing, the result is null because
            // the array was never created. If a later entry lacks "position", the result is the
            // partly filled array with the remaining entries null.
            e.printStackTrace();
        }
        return rects;
    }
}
