package com.gk.app.srls.bean;

import java.io.Serializable;

/**
 * One block of a rich text (a law office's introduction): its type ("text", "img", "video",
 * "media" for voice), its content (the text or the media address), the voice length in seconds, and whether
 * that voice is playing now (screen state).
 */
public class SrlsRichDetailBean implements Serializable {

    private String type;

    private String content;

    /**
     * Only meaningful for a voice block; text, picture and video blocks leave it 0.
     */
    private int during;

    /**
     * Screen state only: it says nothing about the stored text, yet is serialized along with the
     * bean.
     */
    private boolean voicePlayState;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuring() {
        return during;
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public boolean getVoicePlayState() {
        return voicePlayState;
    }

    public void setVoicePlayState(boolean voicePlayState) {
        this.voicePlayState = voicePlayState;
    }
}
