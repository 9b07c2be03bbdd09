package com.caltemex.djedittext;

/**
 * A font the editor can use: its family name and the path of its TTF file.
 */
public class FontBean {
    private final String fontName;
    private final String fontPath;

    public FontBean(String fontName, String fontPath) {
        // A null name becomes empty, so callers can show or compare it. The path may stay null.
        this.fontName = fontName == null ? "" : fontName;
        this.fontPath = fontPath;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontPath() {
        return fontPath;
    }
}
