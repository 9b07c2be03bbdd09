/*
 * Models a public service as Gson reads it from the server and lets it pass between Android
 * components as a Parcel. State and type are held as raw ints and turned into the nested enums
 * only on read, with unknown codes falling back to NORMAL and PUBLIC. The parcel constructor and
 * writeToParcel walk the same nine fields in the same order. The menu is left out of the parcel,
 * so a copy rebuilt from a Parcel has a null menu.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A public service (official account) of the app server: name, portrait, description, home page,
 * menu, state and type.
 */
public class PublicServiceInfo implements Parcelable {

    public enum State {
        NORMAL(0),
        DISABLED(1),
        DELETED(2);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the three constants: 1 gives DISABLED, while a code such as 7 or -1
         * matches none and falls back to NORMAL. This overloads the built-in Enum.valueOf(String),
         * which still looks constants up by name.
         */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return NORMAL;
        }
    }

    public enum Type {
        PUBLIC(0),
        APPLICATION(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same scheme as State.valueOf: 1 gives APPLICATION, and every other code, known or not,
         * gives PUBLIC.
         */
        public static Type valueOf(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PUBLIC;
        }
    }

    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String description;
    @SerializedName("home_page_url")
    private String homePageUrl;
    /**
     * Raw State code; a service without this key reads as 0, which getState reports as NORMAL.
     */
    private int state;
    /**
     * Raw Type code; 0 and unknown codes both read back as PUBLIC.
     */
    private int type;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    /**
     * Filled from the JSON key menu but never written to a Parcel, so it is null after
     * createFromParcel.
     */
    @SerializedName("menu")
    private PublicServiceMenuInfo menuInfo;

    public PublicServiceInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new parcelled field has
     * to be added at the same position on both sides, or every later read shifts.
     */
    protected PublicServiceInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        portraitUrl = in.readString();
        description = in.readString();
        homePageUrl = in.readString();
        state = in.readInt();
        type = in.readInt();
        createDt = in.readLong();
        updateDt = in.readLong();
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public State getState() {
        return State.valueOf(state);
    }

    public void setState(State state) {
        // Null is stored as 0, the NORMAL code, so setState(null) followed by getState() yields
        // NORMAL.
        this.state = state == null ? 0 : state.getValue();
    }

    public Type getType() {
        return Type.valueOf(type);
    }

    public void setType(Type type) {
        // Null is stored as 0, so setType(null) reads back as PUBLIC.
        this.type = type == null ? 0 : type.getValue();
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public PublicServiceMenuInfo getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(PublicServiceMenuInfo menuInfo) {
        this.menuInfo = menuInfo;
    }

    /**
     * The menu is not parcelled (it is read again from the database or the server).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(portraitUrl);
        dest.writeString(description);
        dest.writeString(homePageUrl);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeLong(createDt);
        dest.writeLong(updateDt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublicServiceInfo> CREATOR = new Creator<PublicServiceInfo>() {
        @Override
        public PublicServiceInfo createFromParcel(Parcel in) {
            return new PublicServiceInfo(in);
        }

        @Override
        public PublicServiceInfo[] newArray(int size) {
            return new PublicServiceInfo[size];
        }
    };
}
