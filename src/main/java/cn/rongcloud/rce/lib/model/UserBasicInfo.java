/*
 * Holds a basic user record read by Gson, with portrait_url and user_type mapped from snake_case
 * keys. The user type is kept as its raw int code and converted through UserType.valueOf on read,
 * so an unknown code comes back as STAFF.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Basic profile of a user (used for robots and application accounts): id, name, portrait and user type, plus where a search keyword matched the name.
 */
public class UserBasicInfo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    @SerializedName("user_type")
    private int userType;
    /**
     * Both offsets start at 0 and carry no annotation, so Gson fills them only from keys named
     * exactly matchStart and matchEnd.
     */
    private int matchStart;
    private int matchEnd;

    public UserBasicInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public UserType getUserType() {
        return UserType.valueOf(userType);
    }

    public void setUserType(UserType userType) {
        // Null is stored as 0, the STAFF code, so setUserType(null) reads back as STAFF.
        this.userType = userType == null ? 0 : userType.getValue();
    }

    public int getMatchStart() {
        return matchStart;
    }

    public void setMatchStart(int matchStart) {
        this.matchStart = matchStart;
    }

    public int getMatchEnd() {
        return matchEnd;
    }

    public void setMatchEnd(int matchEnd) {
        this.matchEnd = matchEnd;
    }

}
