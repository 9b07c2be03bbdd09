package cn.rongcloud.sealmeeting.util.cons;

/**
 *
 * LoadingDialog加载弹窗的TagName管理
 */
public class LoadingDialogConst {

    /**
     * 登录的LoadingDialog TagName
     */
    public static final String LOGIN_LOADING_DIALOG = "loginLoadingDialog";

    /**
     * 提交信息的LoadingDialog TagName
     */
    public static final String SUBMIT_INFO_LOADING_DIALOG = "submitInfoLoadingDialog";

    /**
     * 发起会议的LoadingDialog TagName
     */
    public static final String START_MEETING_LOADING_DIALOG = "startMeetingLoadingDialog";
}
