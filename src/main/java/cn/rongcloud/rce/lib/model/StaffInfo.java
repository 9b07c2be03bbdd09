/*
 * Holds one staff member's directory record (identity, contact details, department, supervisor,
 * state flags and search keywords) and moves it between Android components through a Parcel. The
 * Parcel constructor and writeToParcel work as a pair. writeToParcel emits every field as a string
 * or int in a fixed sequence, and the constructor reads them back in exactly that sequence.
 * Adding, removing or reordering a field must therefore be done identically in both. State, user
 * type and the executive flag are stored as raw ints, and their accessors turn them into enums or
 * booleans.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffInfo implements Parcelable {

    /**
     * Android's Parcel machinery finds this public static field by its name to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array whose
     * slots all start as null.
     */
    public static final Creator<StaffInfo> CREATOR = new Creator<StaffInfo>() {
        @Override
        public StaffInfo createFromParcel(Parcel in) {
            return new StaffInfo(in);
        }

        @Override
        public StaffInfo[] newArray(int size) {
            return new StaffInfo[size];
        }
    };
    /**
     * id has no initializer, so a new StaffInfo returns null from getUserId, while name through
     * duty_name start as empty strings.
     */
    private String id;
    private String name = "";
    private String email = "";
    private String portrait_url = "";
    private String portrait_big_url = "";
    private String mobile = "";
    private String gkh = "";
    private String tel = ""; //固定电话号码
    private String depart_id = "";
    private String depart_name = "";
    private String company_id = "";
    private String duty_name = "";
    private String managerId;
    private int version;    // 版本号
    private String departPath;  //部门ID路径，包含自己
    private String alias;
    /**
     * Raw StaffState value; a new instance holds 0, which getState maps to NORMAL.
     */
    private int state;
    private String supervisor_id;   // 路段经理
    private String supervisor_name;
    /**
     * Raw value handed to UserType.valueOf(int) by getUserType.
     */
    private int user_type;
    private int order;
    private String code;
    /**
     * Holds 1 for executive; setExecutive writes only 0 or 1.
     */
    private int is_executive;
    private int int_p1;
    private int int_p2;
    private String vchar_p3 = "";
    private String extra = "";


    private String name_keyword_initial;
    private String name_keyword_full;
    private String duty_keyword_initial;
    private String duty_keyword_full;
    private String alias_keyword_initial;
    private String alias_keyword_full;
    private String staff_no;
    private int display_mobile;

    private String firstChar;

    public StaffInfo() {

    }

    /**
     * Reads fields in writeToParcel's order, not in declaration order: user_type sits between
     * supervisor_id and supervisor_name on both sides. A single mismatch shifts every later read
     * onto the wrong field, since Parcel values carry no names.
     */
    protected StaffInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        email = in.readString();
        portrait_url = in.readString();
        portrait_big_url = in.readString();
        mobile = in.readString();
        gkh = in.readString();
        tel = in.readString();
        depart_id = in.readString();
        depart_name = in.readString();
        company_id = in.readString();
        duty_name = in.readString();
        managerId = in.readString();
        version = in.readInt();
        departPath = in.readString();
        alias = in.readString();
        state = in.readInt();
        supervisor_id = in.readString();
        user_type = in.readInt();
        supervisor_name = in.readString();
        order = in.readInt();
        code = in.readString();
        is_executive = in.readInt();
        int_p1 = in.readInt();
        int_p2 = in.readInt();
        vchar_p3 = in.readString();
        extra = in.readString();
        name_keyword_initial = in.readString();
        name_keyword_full = in.readString();
        duty_keyword_initial = in.readString();
        duty_keyword_full = in.readString();
        alias_keyword_initial = in.readString();
        alias_keyword_full = in.readString();
        // display_mobile is parcelled right after staff_no, so getMobileAccess survives a copy
        // rebuilt from a Parcel.
        staff_no = in.readString();
        display_mobile = in.readInt();
        firstChar = in.readString();
    }

    /**
     * 0 declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so a field set to
        // null comes back null rather than as an empty string.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.portrait_url);
        dest.writeString(this.portrait_big_url);
        dest.writeString(this.mobile);
        dest.writeString(this.gkh);
        dest.writeString(this.tel);
        dest.writeString(this.depart_id);
        dest.writeString(this.depart_name);
        dest.writeString(this.company_id);
        dest.writeString(this.duty_name);
        dest.writeString(this.managerId);
        dest.writeInt(this.version);
        dest.writeString(this.departPath);
        dest.writeString(this.alias);
        dest.writeInt(this.state);
        dest.writeString(this.supervisor_id);
        dest.writeInt(this.user_type);
        dest.writeString(this.supervisor_name);
        dest.writeInt(this.order);
        dest.writeString(this.code);
        dest.writeInt(this.is_executive);
        dest.writeInt(this.int_p1);
        dest.writeInt(this.int_p2);
        dest.writeString(this.vchar_p3);
        dest.writeString(this.extra);
        dest.writeString(this.name_keyword_initial);
        dest.writeString(this.name_keyword_full);
        dest.writeString(this.duty_keyword_initial);
        dest.writeString(this.duty_keyword_full);
        dest.writeString(this.alias_keyword_initial);
        dest.writeString(this.alias_keyword_full);
        dest.writeString(this.staff_no);
        dest.writeInt(this.display_mobile);
        dest.writeString(this.firstChar);
    }

    public String getSupervisorId() {
        return supervisor_id;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisor_id = supervisorId;
    }

    public String getSupervisorName() {
        return supervisor_name;
    }

    public void setSupervisorName(String supervisor_name) {
        this.supervisor_name = supervisor_name;
    }

    public String getCompanyId() {
        return company_id;
    }

    public void setCompanyId(String company_id) {
        this.company_id = company_id;
    }

    public String getDuty() {
        return duty_name;
    }

    public void setDuty(String duty) {
        this.duty_name = duty;
    }

    public String getDepartmentId() {
        return depart_id;
    }

    public void setDepartmentId(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepartmentName() {
        return depart_name;
    }

    public void setDepartmentName(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getUserId() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGkh() {
        return gkh;
    }

    public void setGkh(String gkh) {
        this.gkh = gkh;
    }

    public String getPortraitUrl() {
        return portrait_url;
    }

    public String getPortraitBigUrl() {
        return portrait_big_url;
    }

    public void setPortraitUrl(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public void setPortraitBigUrl(String portrait_big_url) {
        this.portrait_big_url = portrait_big_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Compares the raw int with DELETED's value 2, so only state 2 counts; DISABLE (1) is not
     * treated as deleted.
     */
    public boolean isDeleted() {
        return state == StaffState.DELETED.getValue();
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    /**
     * Dereferences userType, so passing null throws NullPointerException.
     */
    public void setUserType(UserType userType) {
        this.user_type = userType.getValue();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setExecutive(boolean isExecutive) {
        this.is_executive = isExecutive ? 1 : 0;
    }

    /**
     * Only exactly 1 yields true; any other stored value, such as 2 arriving through a Parcel,
     * reads as false.
     */
    public boolean isExecutive() {
        return is_executive == 1 ? true : false;
    }

    /**
     * Can return null: a stored state of 3 matches none of the three constants.
     */
    public StaffState getState() {
        return StaffState.valueOf(state);
    }

    /**
     * Passing null throws NullPointerException because getValue is called on it.
     */
    public void setState(StaffState state) {
        this.state = state.getValue();
    }

    /**
     * This class has no setter for order; within it the value arrives through the Parcel
     * constructor.
     */
    public int getOrder() {
        return order;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * getExtra1, getExtra2 and getExtra3 expose int_p1, int_p2 and vchar_p3. getExtra reads the
     * separate extra field.
     */
    public int getExtra1() {
        return int_p1;
    }

    public void setExtra1(int extra1) {
        this.int_p1 = extra1;
    }

    public int getExtra2() {
        return int_p2;
    }

    public void setExtra2(int extra2) {
        this.int_p2 = extra2;
    }

    public String getExtra3() {
        return vchar_p3;
    }

    public void setExtra3(String extra3) {
        this.vchar_p3 = extra3;
    }

    public String getName_keyword_initial() {
        return name_keyword_initial;
    }

    public void setName_keyword_initial(String name_keyword_initial) {
        this.name_keyword_initial = name_keyword_initial;
    }

    public String getName_keyword_full() {
        return name_keyword_full;
    }

    public void setName_keyword_full(String name_keyword_full) {
        this.name_keyword_full = name_keyword_full;
    }

    public String getDuty_keyword_initial() {
        return duty_keyword_initial;
    }

    public void setDuty_keyword_initial(String duty_keyword_initial) {
        this.duty_keyword_initial = duty_keyword_initial;
    }

    public String getDuty_keyword_full() {
        return duty_keyword_full;
    }

    public void setDuty_keyword_full(String duty_keyword_full) {
        this.duty_keyword_full = duty_keyword_full;
    }

    public String getAlias_keyword_initial() {
        return alias_keyword_initial;
    }

    public void setAlias_keyword_initial(String alias_keyword_initial) {
        this.alias_keyword_initial = alias_keyword_initial;
    }

    public String getAlias_keyword_full() {
        return alias_keyword_full;
    }

    public void setAlias_keyword_full(String alias_keyword_full) {
        this.alias_keyword_full = alias_keyword_full;
    }

    public String getStaffNo() {
        return this.staff_no;
    }

    public void setStaffNo(String staff_no) {
        this.staff_no = staff_no;
    }

    /**
     * Returns display_mobile as a raw int with no conversion, and this class offers no setter for
     * it.
     */
    public int getMobileAccess() {
        return this.display_mobile;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public enum StaffState {
        NORMAL(0), DISABLE(1), DELETED(2);

        private int state;

        StaffState(int state) {
            this.state = state;
        }

        public int getValue() {
            return state;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup that scans the
         * constants in order. It returns null when nothing matches, e.g. valueOf(-1) gives null,
         * unlike InternalOrganizationNodeInfo.MemberState, which falls back to NORMAL.
         */
        public static StaffState valueOf(int value) {
            for (StaffState state : values()) {
                if (value == state.state) {
                    return state;
                }
            }
            return null;
        }
    }
}
