/*
 * Per-conversation settings that Gson fills from snake_case JSON keys through @SerializedName. The
 * Java names differ from the wire names: mute comes from "not_disturb" and background from
 * "background_url". Apart from that, the class only stores values through plain accessors and has
 * a readable toString for logging.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

public class ConversationInfo {

  @SerializedName("conversation_type")
  private int conversationType;

  @SerializedName("target_id")
  private String targetId;

  @SerializedName("not_disturb")
  private boolean mute;

  /**
   * Starts empty, so a missing "background_url" key leaves it empty rather than null.
   */
  @SerializedName("background_url")
  private String background = "";

  @SerializedName("top")
  private boolean top;

  public int getConversationType() {
    return conversationType;
  }

  public String getTargetId() {
    return targetId;
  }

  public boolean isMute() {
    return mute;
  }

  public String getBackground() {
    return background;
  }

  public boolean isTop() {
    return top;
  }

  public void setConversationType(int conversationType) {
    this.conversationType = conversationType;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  public void setMute(boolean mute) {
    this.mute = mute;
  }

  public void setBackground(String background) {
    this.background = background;
  }

  public void setTop(boolean top) {
    this.top = top;
  }

  @Override
  public String toString() {
    // Quotes the two string fields so that empty and null values can be told apart in logs.
    StringBuffer sb = new StringBuffer("ConversationInfo{");
    sb.append("conversationType=").append(conversationType);
    sb.append(", targetId='").append(targetId).append('\'');
    sb.append(", mute=").append(mute);
    sb.append(", background='").append(background).append('\'');
    sb.append(", top=").append(top);
    sb.append('}');
    return sb.toString();
  }
}
