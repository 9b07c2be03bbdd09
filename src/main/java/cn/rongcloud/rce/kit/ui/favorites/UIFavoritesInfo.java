/*
 * Wraps a stored favourite record together with its decoded message and the row state the
 * favourites screens need: selection, audio playback flags, progress and keyword highlighting. It
 * is Parcelable so it can be passed between components. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. obtain builds an entry from a record alone.
 */
package cn.rongcloud.rce.kit.ui.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.FavoritesInfo;

import io.rong.imlib.model.Message;

public class UIFavoritesInfo implements Parcelable {

    /** info设置 */
    private FavoritesInfo favoritesInfo;

    /** 消息设置 */
    private Message message;

    /** 音频播放设置 */
    public boolean continuePlayAudio;

    private boolean isListening;

    /** 长按设置 */
    private boolean isChecked;

    /** 进度设置 */
    private int progress;

    private boolean isKeyWordBrightDisplay;
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setKeyWordBrightDisplay(boolean keyWordBrightDisplay) {
        isKeyWordBrightDisplay = keyWordBrightDisplay;
    }

    public boolean isKeyWordBrightDisplay() {
        return isKeyWordBrightDisplay;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public FavoritesInfo getFavoritesInfo() {
        return favoritesInfo;
    }

    public void setFavoritesInfo(FavoritesInfo favoritesInfo) {
        this.favoritesInfo = favoritesInfo;
    }

    /**
     * Only the record is set; the message, progress and keyword stay at their defaults of null, 0
     * and null, so the message has to be set separately.
     */
    public static UIFavoritesInfo obtain(FavoritesInfo favoritesInfo) {
        UIFavoritesInfo uiFavoritesInfo = new UIFavoritesInfo();

        uiFavoritesInfo.favoritesInfo = favoritesInfo;
        uiFavoritesInfo.isChecked = false;
        uiFavoritesInfo.continuePlayAudio = false;
        return uiFavoritesInfo;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public UIFavoritesInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout: record, message, three flags, progress,
        // highlight flag, keyword. Reordering or adding a field needs the same change in the
        // Parcel constructor, or values are read into the wrong fields.
        dest.writeParcelable(this.favoritesInfo, 0);
        dest.writeParcelable(this.message, 0);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListening ? (byte) 1 : (byte) 0);
        dest.writeByte(this.continuePlayAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progress);
        dest.writeByte(this.isKeyWordBrightDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.keyWord);
    }

    protected UIFavoritesInfo(Parcel in) {
        // Each nested parcelable is read with its own class's loader so the platform can
        // instantiate it; a null written earlier comes back as null.
        this.favoritesInfo = in.readParcelable(FavoritesInfo.class.getClassLoader());
        this.message = in.readParcelable(Message.class.getClassLoader());
        this.isChecked = in.readByte() != 0;
        this.isListening = in.readByte() != 0;
        this.continuePlayAudio = in.readByte() != 0;
        this.progress = in.readInt();
        this.isKeyWordBrightDisplay = in.readByte() != 0;
        this.keyWord = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform calls it to rebuild single entries and
     * arrays of entries from a parcel.
     */
    public static final Creator<UIFavoritesInfo> CREATOR =
            new Creator<UIFavoritesInfo>() {
                @Override
                public UIFavoritesInfo createFromParcel(Parcel source) {
                    return new UIFavoritesInfo(source);
                }

                @Override
                public UIFavoritesInfo[] newArray(int size) {
                    return new UIFavoritesInfo[size];
                }
            };
}
