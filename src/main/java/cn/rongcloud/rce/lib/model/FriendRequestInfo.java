/*
 * Holds a friend request: the friend's uid, the request id, a state, message content, a read
 * state, user type and timestamps, plus name, portrait URL and gkh. getState and setState convert
 * between the stored Integer and FriendStatus, and getUserType and setUserType do the same between
 * the int and UserType. The Parcel form carries uid, requestId, state, content, read_state,
 * user_type, create_dt and update_dt in that order, and the Parcel constructor reads them back in
 * the same order.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendRequestInfo implements Parcelable {
    private String gkh;
    private String name;
    private String portrait_url;
    private String uid; // 好友的UID
    private String requestId; // 好友请求uid
    private Integer state; // 好友请求状态
    private String content;
    private Integer read_state;
    private int user_type;
    private Long create_dt;
    private Long update_dt;

    public String getGkh() {
        return gkh;
    }

    public void setGkh(String gkh) {
        this.gkh = gkh;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portrait_url;
    }

    public void setPortraitUrl(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Converts through FriendStatus.getFriendStatus on each call, passing the Integer as stored.
     */
    public FriendStatus getState() {
        return FriendStatus.getFriendStatus(state);
    }

    /**
     * Stores status.getValue(). Passing a null status throws NullPointerException.
     */
    public void setState(FriendStatus status) {
        this.state = status.getValue();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getRead_state() {
        return read_state;
    }

    public void setRead_state(Integer read_state) {
        this.read_state = read_state;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    /**
     * Stores type.getValue(), so a null type throws NullPointerException.
     */
    public void setUserType(UserType type) {
        this.user_type = type.getValue();
    }

    public Long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(Long create_dt) {
        this.create_dt = create_dt;
    }

    public Long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(Long update_dt) {
        this.update_dt = update_dt;
    }

    public FriendRequestInfo() {
    }

    /**
     * readInt and readLong results are autoboxed into the Integer and Long fields, so after
     * unparceling state, read_state and both timestamps are never null.
     */
    public FriendRequestInfo(Parcel in) {
        this.uid = in.readString();
        this.requestId = in.readString();
        this.state = in.readInt();
        this.content = in.readString();
        this.read_state = in.readInt();
        this.user_type = in.readInt();
        this.create_dt = in.readLong();
        this.update_dt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must match FriendRequestInfo(Parcel) field for field.
        dest.writeString(this.uid);
        dest.writeString(this.requestId);
        dest.writeInt(this.state);
        dest.writeString(this.content);
        dest.writeInt(this.read_state);
        dest.writeInt(this.user_type);
        dest.writeLong(this.create_dt);
        dest.writeLong(this.update_dt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses createFromParcel to rebuild one request and newArray to size arrays of them.
     */
    public static final Creator<FriendRequestInfo> CREATOR = new Creator<FriendRequestInfo>() {
        @Override
        public FriendRequestInfo createFromParcel(Parcel source) {
            return new FriendRequestInfo(source);
        }

        @Override
        public FriendRequestInfo[] newArray(int size) {
            return new FriendRequestInfo[size];
        }
    };
}
