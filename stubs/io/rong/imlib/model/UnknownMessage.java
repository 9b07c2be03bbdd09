// Stand-in for the IM SDK (io.rong.imlib.model.UnknownMessage), written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcel;

/** The content of a message whose type is not registered; keeps the raw body. */
public class UnknownMessage extends MessageContent {
    private byte[] raw;

    public UnknownMessage() {}

    public UnknownMessage(byte[] data) { raw = data; }

    @Override
    public byte[] encode() { return raw == null ? new byte[0] : raw; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(encode()); }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel source) { return new UnknownMessage(source.createByteArray()); }

        @Override
        public UnknownMessage[] newArray(int size) { return new UnknownMessage[size]; }
    };
}
