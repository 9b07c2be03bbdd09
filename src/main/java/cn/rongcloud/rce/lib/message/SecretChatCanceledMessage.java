/*
 * Marks a secret chat as canceled and carries no data of its own. encode always returns the
 * one-character payload "1", and the byte[] constructor ignores whatever it receives. Parceling
 * writes and reads nothing, so every instance is equivalent.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RCE:SecretCanceled", flag = 1)
public class SecretChatCanceledMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return "1".getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SecretChatCanceledMessage() {
    }
    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    private SecretChatCanceledMessage(Parcel source){
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    public static final Creator<SecretChatCanceledMessage> CREATOR = new Creator<SecretChatCanceledMessage>() {
        @Override
        public SecretChatCanceledMessage createFromParcel(Parcel source) {
            return new SecretChatCanceledMessage(source);
        }
        @Override
        public SecretChatCanceledMessage[] newArray(int size) {
            return new SecretChatCanceledMessage[size];
        }
    };
    public SecretChatCanceledMessage(byte[] data){
    }
}
