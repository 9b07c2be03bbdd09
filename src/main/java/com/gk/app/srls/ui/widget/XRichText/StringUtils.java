package com.gk.app.srls.ui.widget.XRichText;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The memo body is stored as html text in which pictures stand as {@code <img src='...'/>} tags.
 * These helpers cut it into its text and picture pieces and read the picture paths out of it.
 */
public class StringUtils {

    /**
     * A tag ends at the first '>'. The match ignores case, so "<IMG ...>" counts too.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The path may be in single or double quotes, with spaces allowed around '='. Group 1 is the
     * path and may be empty.
     */
    private static final Pattern IMG_SRC = Pattern.compile("src\\s*=\\s*['\"]([^'\"]*)['\"]", Pattern.CASE_INSENSITIVE);

    /**
     * Cuts the html into pieces in their order: each img tag is one piece, and each run of text
     * between them is one piece (empty runs are left out).
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> pieces = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return pieces;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        int last = 0;
        while (matcher.find()) {
            // Skips the empty run before a leading tag or between two adjacent tags.
            if (matcher.start() > last) {
                pieces.add(html.substring(last, matcher.start()));
            }
            pieces.add(matcher.group());
            last = matcher.end();
        }
        if (last < html.length()) {
            pieces.add(html.substring(last));
        }
        return pieces;
    }

    /** The src of the first img tag in the text, or "" when there is none. */
    public static String getImgSrc(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Matcher tag = IMG_TAG.matcher(content);
        while (tag.find()) {
            Matcher src = IMG_SRC.matcher(tag.group());
            if (src.find()) {
                return src.group(1);
            }
        }
        return "";
    }

    /**
     * With isGetImage the picture paths of the html in their order; without it the text pieces
     * (the html without its img tags).
     */
    public static ArrayList<String> getTextFromHtml(String html, boolean isGetImage) {
        ArrayList<String> result = new ArrayList<>();
        for (String piece : cutStringByImgTag(html)) {
            // The whole piece must be one tag, so a text piece is never taken as a picture. "a<img
            // src='x.png'/>b" gives the paths ["x.png"] and the texts ["a", "b"].
            boolean isImage = IMG_TAG.matcher(piece).matches();
            if (isGetImage && isImage) {
                String src = getImgSrc(piece);
                // A tag with no src, or an empty one, lands in neither list.
                if (!TextUtils.isEmpty(src)) {
                    result.add(src);
                }
            } else if (!isGetImage && !isImage) {
                result.add(piece);
            }
        }
        return result;
    }
}
