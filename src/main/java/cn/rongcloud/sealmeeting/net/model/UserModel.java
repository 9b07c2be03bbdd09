/*
 * Wraps UserService for phone-code login and profile calls. sendCode requests a code for a mobile
 * number, login exchanges the mobile number and code for a LoginRepo, and the other methods edit
 * the profile or fetch tokens. The service instance is created once in the constructor.
 */
package cn.rongcloud.sealmeeting.net.model;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.net.utils.RceRetrofitServiceManager;
import cn.rongcloud.sealmeeting.bean.repo.LoginRepo;
import cn.rongcloud.sealmeeting.bean.repo.RefreshIMTokenRepo;
import cn.rongcloud.sealmeeting.bean.repo.UploadImgTokenRepo;
import cn.rongcloud.sealmeeting.bean.req.LoginReq;
import cn.rongcloud.sealmeeting.bean.req.SendCodeReq;
import cn.rongcloud.sealmeeting.bean.req.UserModifyReq;
import cn.rongcloud.sealmeeting.net.service.UserService;

public class UserModel {
    private UserService userService;

    public UserModel() {
        userService = RceRetrofitServiceManager.getInstance().creat(UserService.class);
    }

    public NetStateLiveData<NetResult<Void>> sendCode(String mobile) {
        return userService.sendCode(new SendCodeReq(mobile));
    }

    public NetStateLiveData<NetResult<LoginRepo>> login(String mobile,
            String code) {
        // Every login sends an agent fixed to the string Android; no caller value reaches that
        // field.
        return userService.login(new LoginReq(mobile, code, new LoginReq.Agent("Android")));
    }

    /**
     * Both modify overloads call the same endpoint. This one builds UserModifyReq from the
     * nickname alone, and the other also adds portraitUrl.
     */
    public NetStateLiveData<NetResult<Void>> modify(String nickname) {
        return userService.modify(new UserModifyReq(nickname));
    }

    public NetStateLiveData<NetResult<Void>> modify(String nickname, String portraitUrl) {
        return userService.modify(new UserModifyReq(nickname,portraitUrl));
    }

    public NetStateLiveData<NetResult<RefreshIMTokenRepo>> refreshIMToken() {
        return userService.refreshToken();
    }

    public NetStateLiveData<NetResult<UploadImgTokenRepo>> uploadImgToken() {
        return userService.uploadImgToken();
    }
}
