/*
 * Carries one address book entry between screens as a Parcelable: seven fields written and read
 * back in one fixed order. Contacts compare by phone number alone, so lists and sets of picked
 * contacts treat two entries with the same number as one.
 */
package cn.rongcloud.rce.lib.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the phone's address book, picked into a conference call.
 */
public class PhoneContact implements Parcelable {
    private String displayName;
    private String phoneNum;
    private int contactId;
    private String photoUri;
    private String lookUpKey;
    private String firstChar;
    private String userId;

    public PhoneContact() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later value.
     */
    protected PhoneContact(Parcel in) {
        displayName = in.readString();
        phoneNum = in.readString();
        contactId = in.readInt();
        photoUri = in.readString();
        lookUpKey = in.readString();
        firstChar = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(phoneNum);
        dest.writeInt(contactId);
        dest.writeString(photoUri);
        dest.writeString(lookUpKey);
        dest.writeString(firstChar);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel machinery finds this static CREATOR to rebuild contacts, for example from an
     * Intent extra list.
     */
    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            return new PhoneContact(in);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };

    /**
     * The same contact: same phone number.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also lets a subclass instance compare equal; displayName, contactId and
        // userId are ignored, so two entries with different names but the number "123" are equal.
        if (!(o instanceof PhoneContact)) {
            return false;
        }
        String other = ((PhoneContact) o).phoneNum;
        // Two contacts whose numbers are both null also count as equal.
        return phoneNum == null ? other == null : phoneNum.equals(other);
    }

    @Override
    public int hashCode() {
        // Hash follows equals: built only from the phone number, with 0 for null, so equal
        // contacts always share a hash.
        return phoneNum == null ? 0 : phoneNum.hashCode();
    }
}
