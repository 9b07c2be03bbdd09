/*
 * Holds a client feature configuration as a tree of model objects whose fields carry Gson
 * @SerializedName keys. JSON keys such as "im", "moments" or "red_packet" fill the matching
 * feature objects, while fields without the annotation match by their own field name. The outer
 * object carries an expiry value, a version string and one Features instance. Features builds
 * default model objects in its constructor, turning most features on and a few off. Several
 * getters return a fallback when a feature has been set to null, and two of them keep that
 * fallback in the field.
 */
package cn.rongcloud.rce.lib.config;

import cn.rongcloud.rce.lib.config.model.BuglyInfo;
import cn.rongcloud.rce.lib.config.model.Call;
import cn.rongcloud.rce.lib.config.model.ConversationSetting;
import cn.rongcloud.rce.lib.config.model.Device;
import cn.rongcloud.rce.lib.config.model.EAB;
import cn.rongcloud.rce.lib.config.model.Emoticon;
import cn.rongcloud.rce.lib.config.model.FileTransferHelper;
import cn.rongcloud.rce.lib.config.model.Friend;
import cn.rongcloud.rce.lib.config.model.Gkyf;
import cn.rongcloud.rce.lib.config.model.Group;
import cn.rongcloud.rce.lib.config.model.LDAPLogin;
import cn.rongcloud.rce.lib.config.model.Location;
import cn.rongcloud.rce.lib.config.model.LockAccount;
import cn.rongcloud.rce.lib.config.model.MediaServer;
import cn.rongcloud.rce.lib.config.model.Moment;
import cn.rongcloud.rce.lib.config.model.Monitor;
import cn.rongcloud.rce.lib.config.model.Organization;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.config.model.Pin;
import cn.rongcloud.rce.lib.config.model.Privacy;
import cn.rongcloud.rce.lib.config.model.Push;
import cn.rongcloud.rce.lib.config.model.QrCode;
import cn.rongcloud.rce.lib.config.model.Rcsr;
import cn.rongcloud.rce.lib.config.model.RedPacket;
import cn.rongcloud.rce.lib.config.model.Registration;
import cn.rongcloud.rce.lib.config.model.RemoteControl;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.config.model.RtcInfo;
import cn.rongcloud.rce.lib.config.model.ScreenshotWatermark;
import cn.rongcloud.rce.lib.config.model.Security;
import cn.rongcloud.rce.lib.config.model.Sms;
import cn.rongcloud.rce.lib.config.model.SystemInit;
import cn.rongcloud.rce.lib.config.model.VoIP;
import cn.rongcloud.rce.lib.config.model.VoiceInput;
import cn.rongcloud.rce.lib.config.model.WaterMark;
import cn.rongcloud.rce.lib.config.model.WhiteBoard;
import cn.rongcloud.rce.lib.config.model.Work;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {

	/**
	 * Stays -1 until setExpire is called; the value is a boxed Long, so setExpire(null) makes
	 * getExpire return null.
	 */
	private Long expire = -1L;

	/**
	 * 配置版本号
	 */
	private String version = String.valueOf(System.currentTimeMillis());

	/**
	 * Created eagerly, so getFeatures returns a usable object unless setFeatures(null) was called.
	 */
	private Features features = new Features();

	public Long getExpire() {
		return expire;
	}

	public void setExpire(Long expire) {
		this.expire = expire;
	}

	/**
	 * Unless set, returns the construction time of this ConfigInfo in milliseconds as a decimal
	 * string, so two default instances built at different moments carry different versions.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Features getFeatures() {
		return features;
	}

	public void setFeatures(Features features) {
		this.features = features;
	}

	public class Features {
		/**
		 * password and whiteBoard get no default anywhere in this class, so their getters return
		 * null until a value is set.
		 */
		@SerializedName("password")
		private Password password;

		@SerializedName("whiteboard")
		private WhiteBoard whiteBoard;

		public WhiteBoard getWhiteBoard() {
		    return whiteBoard;
        }

        public void setWhiteBoard(WhiteBoard whiteBoard) {
		    this.whiteBoard = whiteBoard;
        }

		/**
		 * im, media and apm objects are created by field initializers rather than in the
		 * constructor; these run before the constructor body, so all defaults exist once
		 * construction ends.
		 */
		@SerializedName("im")
		private RongIMInfo rongIMInfo = new RongIMInfo();
		@SerializedName("media")
		private MediaServer mediaServer = new MediaServer();
		@SerializedName("apm")
		private BuglyInfo bugly = new BuglyInfo();
		private EAB eab = new EAB();
		private Call call;
		private Emoticon emoticon;
		private Friend friend;
		private Location location;
		private Organization organization;
		private Pin pin;
		@SerializedName("moments")
		private Moment moment;
		@SerializedName("red_packet")
		private RedPacket redPacket;
		private Registration registration;
		@SerializedName("voice_input")
		private VoiceInput voiceInput;
		private Privacy privacy;
		private VoIP voip;
		private Work work;
		private Group group;
		@SerializedName("file")
		private FileTransferHelper fileTransferHelper;
		private Sms sms;
		@SerializedName("watermark")
		private WaterMark waterMark;
		private Push push;
		@SerializedName("qrcode")
		private QrCode qrCode;
		private Device device;
		@SerializedName("remote_control")
		private RemoteControl remoteControl;
		@SerializedName("lockaccount")
		private LockAccount lockAccount;
		private Security security;
		private RtcInfo rtc;
		@SerializedName("ldap_login")
		private LDAPLogin ldapLogin;
		private Rcsr rcsr;
		private Monitor monitor;
		@SerializedName("screenshot_watermark")
		private ScreenshotWatermark screenshotWatermark;
		@SerializedName("system")
		private SystemInit systemInit;
		@SerializedName("conversation_setting")
		private ConversationSetting conversationSetting;
		private Gkyf gkyf;

		/**
		 * Defaults: call is on for staff and off for visitors. Emoticon, friend, location,
		 * organization, pin, moments, red packet, voice input, VoIP and work are on, and
		 * registration is off. Mobile numbers are displayed. SMS, watermark and push are built
		 * with false and remote control with true. The rest use their own no-argument defaults.
		 */
		public Features() {
			call = new Call();
			// 默认 个人账户打开语音通话功能
			call.setStaffEnable(true);
			// 默认关闭 访客通话功能
			call.setVisitorEnable(false);
			emoticon = new Emoticon();
			emoticon.setEnable(true);
			friend = new Friend();
			friend.setEnable(true);
			location = new Location();
			location.setEnable(true);
			organization = new Organization();
			organization.setEnable(true);
			pin = new Pin();
			pin.setEnable(true);
			moment = new Moment(true); // Default enable
			redPacket = new RedPacket();
			redPacket.setEnable(true); // 默认打开
			registration = new Registration();
			registration.setEnable(false);
			voiceInput = new VoiceInput();
			voiceInput.setEnable(true);
			privacy = new Privacy();
			// Assigns the field directly, whereas the null fallback in getPrivacy sets the same
			// value through setDisplayMobile.
			privacy.displayMobile = true;
			voip = new VoIP();
			voip.setEnable(true);
			work = new Work();
			work.setEnable(true);
			group = new Group();
			fileTransferHelper = new FileTransferHelper();
			sms = new Sms(false);
			waterMark = new WaterMark(false);
			push = new Push(false);
			qrCode = new QrCode();
			device = new Device();
			remoteControl = new RemoteControl(true);
			lockAccount = new LockAccount();
			security = new Security();
			rtc = new RtcInfo();
			ldapLogin = new LDAPLogin();
			rcsr = new Rcsr();
			monitor = new Monitor();
			screenshotWatermark = new ScreenshotWatermark();
			systemInit = new SystemInit();
			conversationSetting = new ConversationSetting();
			gkyf = new Gkyf();
		}

		public ConversationSetting getConversationSetting() {
			return conversationSetting;
		}

		public void setConversationSetting(ConversationSetting conversationSetting) {
			this.conversationSetting = conversationSetting;
		}

		public RongIMInfo getRongIMInfo() {
			return rongIMInfo;
		}

		public void setRongIMInfo(RongIMInfo rongIMInfo) {
			this.rongIMInfo = rongIMInfo;
		}

		public MediaServer getMediaServer() {
			return mediaServer;
		}

		public void setMediaServer(MediaServer mediaServer) {
			this.mediaServer = mediaServer;
		}

		public BuglyInfo getBugly() {
			return bugly;
		}

		public void setBugly(BuglyInfo bugly) {
			this.bugly = bugly;
		}

		public EAB getEab() {
			return eab;
		}

		public void setEab(EAB eab) {
			this.eab = eab;
		}

		public Call getCall() {
			return call;
		}

		public void setCall(Call call) {
			this.call = call;
		}

		public Emoticon getEmoticon() {
			return emoticon;
		}

		public void setEmoticon(Emoticon emoticon) {
			this.emoticon = emoticon;
		}

		public Friend getFriend() {
			return friend;
		}

		public void setFriend(Friend friend) {
			this.friend = friend;
		}

		public Location getLocation() {
			return location;
		}

		public void setLocation(Location location) {
			this.location = location;
		}

		public Organization getOrganization() {
			return organization;
		}

		public void setOrganization(Organization organization) {
			this.organization = organization;
		}

		public Pin getPin() {
			return pin;
		}

		public void setPin(Pin pin) {
			this.pin = pin;
		}

		public Moment getMoment() {
		    // After setMoment(null), this stores a Moment built with false, which differs from the
		    // Moment(true) the constructor installs; later calls return that same stored object.
		    if(null == moment) {
		        moment = new Moment(false);
            }
			return moment;
		}

		public void setMoment(Moment moment) {
			this.moment = moment;
		}

		public RedPacket getRedPacket() {
			return redPacket;
		}

		public void setRedPacket(RedPacket redPacket) {
			this.redPacket = redPacket;
		}

		public Registration getRegistration() {
			return registration;
		}

		public void setRegistration(Registration registration) {
			this.registration = registration;
		}

		public VoiceInput getVoiceInput() {
			return voiceInput;
		}

		public void setVoiceInput(VoiceInput voiceInput) {
			this.voiceInput = voiceInput;
		}

		public Privacy getPrivacy() {
		    // After setPrivacy(null), this stores a new Privacy that displays mobile numbers, the
		    // same as the constructor default, so later calls and edits share one object.
		    if (null == privacy) {
		        privacy = new Privacy();
		        privacy.setDisplayMobile(true);
            }
			return privacy;
		}

		public void setPrivacy(Privacy privacy) {
			this.privacy = privacy;
		}

		public VoIP getVoip() {
			return voip;
		}

		public void setVoip(VoIP voip) {
			this.voip = voip;
		}

		public Work getWork() {
			return work;
		}

		public void setWork(Work work) {
			this.work = work;
		}

		public Group getGroup() {
			return group;
		}

		public void setGroup(Group group) {
			this.group = group;
		}

		public FileTransferHelper getFileTransferHelper() {
			return fileTransferHelper;
		}

		public void setFileTransferHelper(FileTransferHelper fileTransferHelper) {
			this.fileTransferHelper = fileTransferHelper;
		}

		public Sms getSms() {
		    // When sms is null, every call builds a new Sms(true) and never stores it, so changes
		    // made to the returned object are lost; the constructor default is Sms(false).
		    return sms == null ? new Sms(true) : sms;
		}

		public void setSms(Sms sms) {
			this.sms = sms;
		}

		public WaterMark getWaterMark() {
		    // The null fallback matches the constructor default, WaterMark(false), but it is
		    // rebuilt on each call and never stored.
		    return waterMark == null ? new WaterMark(false) : waterMark;
		}

		public void setWaterMark(WaterMark waterMark) {
			this.waterMark = waterMark;
		}

		public Push getPush() {
		    // As with the watermark, a null push yields a fresh Push(false) per call that is not
		    // kept in the field.
		    return push == null ? new Push(false) : push;
		}

		public void setPush(Push push) {
			this.push = push;
		}

		public QrCode getQrCode() {
			return qrCode;
		}

		public void setQrCode(QrCode qrCode) {
			this.qrCode = qrCode;
		}

		public Device getDevice() {
			return device;
		}

		public void setDevice(Device device) {
			this.device = device;
		}

		public RemoteControl getRemoteControl() {
		    // A null remoteControl yields a fresh RemoteControl(true) per call, matching the
		    // constructor default, without storing it.
		    return remoteControl == null ? new RemoteControl(true) : remoteControl;
        }

		public void setRemoteControl(RemoteControl remoteControl) {
			this.remoteControl = remoteControl;
		}

		/**
		 * Unlike most getters here, this can return null, since neither the constructor nor a
		 * field initializer creates a Password.
		 */
		public Password getPassword() {
			return password;
		}

		public void setPassword(Password password) {
			this.password = password;
		}

		/**
		 * Like the getters that follow, this returns the constructor default unless a setter
		 * replaced it, and gives no fallback if it was set to null.
		 */
		public LockAccount getLockAccount() {
			return lockAccount;
		}

		public void setLockAccount(LockAccount lockAccount) {
			this.lockAccount = lockAccount;
		}

		public Security getSecurity() {
			return security;
		}

		public void setSecurity(Security security) {
			this.security = security;
		}

		public LDAPLogin getLdapLogin() {
			return ldapLogin;
		}

		public void setLdapLogin(LDAPLogin ldapLogin) {
			this.ldapLogin = ldapLogin;
		}

		public Rcsr getRcsr() {
			return rcsr;
		}

		public void setRcsr(Rcsr rcsr) {
			this.rcsr = rcsr;
		}

		public Monitor getMonitor() {
			return monitor;
		}

		public void setMonitor(Monitor monitor) {
			this.monitor = monitor;
		}

		public ScreenshotWatermark getScreenshotWatermark() {
			return screenshotWatermark;
		}

		public void setScreenshotWatermark(ScreenshotWatermark screenshotWatermark) {
			this.screenshotWatermark = screenshotWatermark;
		}

		public SystemInit getSystemInit() {
			return systemInit;
		}

		public void setSystemInit(SystemInit systemInit) {
			this.systemInit = systemInit;
		}

		public RtcInfo getRtc() {
			return rtc;
		}

		public void setRtc(RtcInfo rtc) {
			this.rtc = rtc;
		}

		public Gkyf getGkyf() {
			return gkyf;
		}

		public void setGkyf(Gkyf gkyf) {
			this.gkyf = gkyf;
		}
	}
}
