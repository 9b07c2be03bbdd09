/*
 * Holds a question reference that can be passed in a Parcel: a seeType string, a project id, a
 * question id and a project name. The three constructors set two, three or all four of these
 * fields and leave the rest null, and setters can change any field later. writeToParcel writes the
 * four strings in a fixed order, which the protected Parcel constructor reads back. Null strings
 * pass through the Parcel as null.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

public class RceGksqQuestionInfoBean  implements Parcelable {
    /**
     * A free-form string; nothing in this class checks or limits its value.
     */
    private String seeType;
    //工程id
    private String projectUid;
    //问题id
    private String questionUid;
    //工程名称
    private String projectName;

    public RceGksqQuestionInfoBean(String seeType, String projectUid, String questionUid) {
        this.seeType = seeType;
        this.projectUid = projectUid;
        this.questionUid = questionUid;
    }
    public RceGksqQuestionInfoBean(String seeType, String projectUid, String questionUid, String projectName) {
        this.seeType = seeType;
        this.projectUid = projectUid;
        this.questionUid = questionUid;
        this.projectName = projectName;
    }

    /**
     * Leaves questionUid and projectName null.
     */
    public RceGksqQuestionInfoBean(String seeType, String projectUid) {
        this.seeType = seeType;
        this.projectUid = projectUid;
    }

    public String getSeeType() {
        return seeType;
    }

    public void setSeeType(String seeType) {
        this.seeType = seeType;
    }

    public String getProjectUid() {
        return projectUid;
    }

    public void setProjectUid(String projectUid) {
        this.projectUid = projectUid;
    }

    public String getQuestionUid() {
        return questionUid;
    }

    public void setQuestionUid(String questionUid) {
        this.questionUid = questionUid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.seeType);
        dest.writeString(this.projectUid);
        dest.writeString(this.questionUid);
        dest.writeString(this.projectName);
    }
    protected RceGksqQuestionInfoBean(Parcel in) {
        this.seeType = in.readString();
        this.projectUid = in.readString();
        this.questionUid = in.readString();
        this.projectName = in.readString();
    }

    public static final Creator<RceGksqQuestionInfoBean> CREATOR = new Creator<RceGksqQuestionInfoBean>() {
        @Override
        public RceGksqQuestionInfoBean createFromParcel(Parcel source) {
            return new RceGksqQuestionInfoBean(source);
        }

        @Override
        public RceGksqQuestionInfoBean[] newArray(int size) {return new RceGksqQuestionInfoBean[size];
        }
    };
}
