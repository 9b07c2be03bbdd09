/*
 * Carries one selected contact's display data between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, since reading is
 * positional. A null conversation type is written as -1 and any other as its enum ordinal. The
 * nested Builder sets only id, name, portrait, path ids, the executive flag and the organization
 * path, leaving other fields at their defaults.
 */
package cn.rongcloud.group;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation.ConversationType;

/**
 * 已选择的Contact联系人
 */
public class SelectedContactInfo implements Parcelable {
	/**
	 * 联系人id
	 */
	private String contactId;
	/**
	 * 联系人姓名
	 */
	private String name;
	/**
	 * 联系人头像
	 */
	private String portraitUrl;
	/**
	 * 联系人路径ids
	 */
	private String pathIds;
	/**
	 * 联系人部门名称
	 */
	private String departName;
	/**
	 * 联系人电话号码
	 */
	private String phoneNumber;
	/**
	 * 是否可以选择
	 */
	private boolean checkable = true;
	/**
	 * 会话类型
	 */
	private ConversationType conversationType;
	/**
	 * 默认头像
	 */
	private int defaultIcon;

	/**
	 * 群组分组类型
	 */
	private int groupType;

	/**
	 * Set through setExecutive or the Builder's isExecutive; parceled as a single byte, 1 for
	 * true.
	 */
	private boolean isExecutive;

	/**
	 * 组织路径
	 */
	private String organizationPath;


	public SelectedContactInfo() {
	}


	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
	 * one side shifts every later read.
	 */
	protected SelectedContactInfo(Parcel in) {
		contactId = in.readString();
		name = in.readString();
		portraitUrl = in.readString();
		pathIds = in.readString();
		departName = in.readString();
		phoneNumber = in.readString();
		// Any non-zero byte reads as true, matching the 1 or 0 written for checkable.
		checkable = in.readByte() != 0;
		int tmpConversationType = in.readInt();
		// -1 restores null. Any other value indexes ConversationType.values(), so both ends must
		// agree on the enum's declaration order.
		this.conversationType = tmpConversationType == -1 ? null : ConversationType.values()[tmpConversationType];
		this.defaultIcon = in.readInt();
		this.groupType = in.readInt();
		this.isExecutive = in.readByte() != 0;
		this.organizationPath = in.readString();
	}


	public ConversationType getConversationType() {
		return conversationType;
	}

	public void setConversationType(ConversationType conversationType) {
		this.conversationType = conversationType;
	}

	public int getDefaultIcon() {
		return defaultIcon;
	}

	public void setDefaultIcon(int defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	/**
	 * getId and setId read and write contactId.
	 */
	public String getId() {
		return contactId;
	}

	public void setId(String contactId) {
		this.contactId = contactId;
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

	public String getPathIds() {
		return pathIds;
	}

	public void setPathIds(String pathIds) {
		this.pathIds = pathIds;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public boolean isCheckable() {
		return checkable;
	}


	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public boolean isExecutive() {
		return isExecutive;
	}

	public void setExecutive(boolean executive) {
		isExecutive = executive;
	}

	public String getOrganizationPath() {
		return organizationPath;
	}

	/**
	 * Stores pathInfo as organizationPath; the Builder passes its chiefPath value here.
	 */
	public void setOrganizationPath(String pathInfo){
		this.organizationPath = pathInfo;
	}
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contactId);
		dest.writeString(name);
		dest.writeString(portraitUrl);
		dest.writeString(pathIds);
		dest.writeString(departName);
		dest.writeString(phoneNumber);
		dest.writeByte(checkable ? (byte) 1 : 0);
		// The ordinal ties the parcel to the enum's declaration order; null becomes the -1
		// sentinel the constructor checks for.
		dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
		dest.writeInt(this.defaultIcon);
		dest.writeInt(this.groupType);
		dest.writeByte(this.isExecutive ? (byte) 1 : 0);
		dest.writeString(this.organizationPath);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special contents flag is reported.
		return 0;
	}

	/**
	 * Required by the Parcelable contract so Android can rebuild single instances and arrays from
	 * a Parcel.
	 */
	public static final Creator<SelectedContactInfo> CREATOR = new Creator<SelectedContactInfo>() {
		@Override
		public SelectedContactInfo createFromParcel(Parcel source) {
			return new SelectedContactInfo(source);
		}

		@Override
		public SelectedContactInfo[] newArray(int size) {
			return new SelectedContactInfo[size];
		}
	};


	/**
	 * Fluent builder whose setters return this. build creates a new object on each call, so one
	 * builder can produce several instances.
	 */
	public static class Builder {
		private String id;
		private String name;
		private String portrait;
		private String pathIds;
		private String chiefPath;
		private boolean isExecutive;

		public Builder() {
		}


		public Builder id(String id) {
			this.id = id;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder portrait(String portrait) {
			this.portrait = portrait;
			return this;
		}

		public Builder pathIds(String pathIds) {
			this.pathIds = pathIds;
			return this;
		}

		public Builder isExecutive(boolean isExecutive) {
			this.isExecutive = isExecutive;
			return this;
		}

		public Builder chiefPath(String chiefPath) {
			this.chiefPath = chiefPath;
			return this;
		}

		/**
		 * Fields the builder lacks keep their defaults: checkable true, conversationType null,
		 * defaultIcon and groupType 0, and phone number and department name null.
		 */
		public SelectedContactInfo build() {
			SelectedContactInfo info = new SelectedContactInfo();
			info.setId(id);
			info.setName(name);
			info.setPortraitUrl(portrait);
			info.setPathIds(pathIds);
			info.setExecutive(isExecutive);
			info.setOrganizationPath(chiefPath);
			return info;
		}
	}


}
