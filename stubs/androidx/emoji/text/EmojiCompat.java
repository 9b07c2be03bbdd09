// Stand-in for androidx.emoji:emoji (androidx.emoji.text.EmojiCompat), written from the app's calls.
// The served androidx.emoji2 lives in another package. No emoji font metadata is loaded here, so
// process() hands the text back as it is (as EmojiCompat does for text it has no glyphs for).
package androidx.emoji.text;

/** Emoji processing without any emoji metadata. */
public class EmojiCompat {
    private static final EmojiCompat INSTANCE = new EmojiCompat();

    private EmojiCompat() {
    }

    /**
     * This stub needs no init(), unlike EmojiCompat, whose get() throws IllegalStateException
     * before it is initialized.
     */
    public static EmojiCompat get() {
        return INSTANCE;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
