package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Prompt in an encrypted (secret) chat; carries no fields, only the tag matters. The body is always the single byte "1", and the Parcel
 * and byte constructors ignore their input.
 */
@MessageTag(value = "RCE:SecretPrompt", flag = 1)
public class SecretChatPromptMessage extends MessageContent {

    @Override
    public byte[] encode() {
        // The same byte is sent every time, since the message has no state to encode.
        return "1".getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SecretChatPromptMessage() {
    }
    /**
     * Private, so only CREATOR builds instances from a Parcel.
     */
    private SecretChatPromptMessage(Parcel source){
    }
    /**
     * Writes nothing; the private Parcel constructor reads nothing, so the two stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    /**
     * Android finds this field by the name CREATOR when unparcelling.
     */
    public static final Creator<SecretChatPromptMessage> CREATOR = new Creator<SecretChatPromptMessage>() {
        @Override
        public SecretChatPromptMessage createFromParcel(Parcel source) {
            return new SecretChatPromptMessage(source);
        }
        @Override
        public SecretChatPromptMessage[] newArray(int size) {
            return new SecretChatPromptMessage[size];
        }
    };
    public SecretChatPromptMessage(byte[] data){
    }
}
