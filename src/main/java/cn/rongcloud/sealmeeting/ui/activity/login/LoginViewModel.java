package cn.rongcloud.sealmeeting.ui.activity.login;

import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeeting.bean.repo.LoginRepo;
import cn.rongcloud.sealmeeting.net.model.UserModel;

/**
 * Login of the meeting module: asks for the SMS code and logs in with mobile and code.
 */
public class LoginViewModel extends ViewModel {

    private final UserModel userModel;

    /**
     * The model is passed in, so a factory must supply it. ViewModelProvider's default factory
     * needs a no-argument constructor.
     */
    public LoginViewModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public NetStateLiveData<NetResult<Void>> sendCode(String mobile) {
        return userModel.sendCode(mobile);
    }

    public NetStateLiveData<NetResult<LoginRepo>> login(String mobile, String code) {
        return userModel.login(mobile, code);
    }
}
