/*
 * Turns a URL into a cache file name: a hex digest of the whole URL, plus a separator and the
 * URL's extension when one is found.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import mimo_1011.xor.XorCipher;

public class FileNameGenerator implements FileNameBuilder {
    private static final int EXT_MAX_LENGTH = 4;

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        String extension;
        // An extension counts only if its dot follows the last slash and at most 4 characters
        // follow the dot. For "v/a.mp4" the dot is at 3 and 3+6 > 7 holds, giving "mp4".
        // "a.mp4?x=1" fails, so it gets no extension.
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length()) {
            ++dotIndex;
            extension = url.substring(dotIndex, url.length());
        } else {
            extension = "";
        }

        return extension;
    }

    @Override
    public String buildFileName(String url) {
        String extension = this.getExtension(url);
        String digest = StringCodecUtils.digestToHex(url);
        return !TextUtils.isEmpty(extension) ? digest + XorCipher.decrypt(new byte[]{}, "") + extension : digest;
    }
}
