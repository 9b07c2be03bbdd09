// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime), written from the app's calls: bytes (an image or the protobuf record)
// with their signature.
package com.sensetime.senseid.sdk.liveness.interactive;

public class SignedObject {
    private final byte[] content;
    private final String signature;

    public SignedObject(byte[] content, String signature) {
        this.content = content;
        this.signature = signature;
    }

    public byte[] getContent() {
        return content;
    }

    public String getSignature() {
        return signature;
    }
}
