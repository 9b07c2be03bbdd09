/*
 * Builds the app's view models for ViewModelProvider, giving each one the models it needs from
 * ModelClient. create compares the requested class with each known view model class in turn. It
 * constructs the first match, fetching that view model's models from ModelClient at that moment.
 */
package cn.rongcloud.sealmeeting.base.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.sealmeeting.net.client.ModelClient;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.detail.DetailViewModel;
import cn.rongcloud.sealmeeting.ui.activity.fast.FastMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetViewModel;
import cn.rongcloud.sealmeeting.ui.activity.login.LoginViewModel;
import cn.rongcloud.sealmeeting.ui.activity.main.MainViewModel;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerViewModel;
import cn.rongcloud.sealmeeting.ui.activity.order.OrderMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.setting.SettingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.white.WhiteViewModel;

public class CommonViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Class objects are compared with ==, so only the exact class matches, and a subclass of a
        // listed view model falls through. A class not in the chain leaves t null and that null is
        // returned, so a new view model needs its own branch here.
        T t = null;
        if (modelClass == CallMeetingViewModel.class) {
            // The unchecked cast holds because this branch runs only when modelClass is exactly
            // CallMeetingViewModel; the same holds for each branch below.
            t = (T) new CallMeetingViewModel(ModelClient.getInstance().getMeetingModel(), ModelClient.getInstance().getControlModel());
        } else if (modelClass == InfoSetViewModel.class) {
            t = (T) new InfoSetViewModel(ModelClient.getInstance().getUserModel());
        } else if (modelClass == LoginViewModel.class) {
            t = (T) new LoginViewModel(ModelClient.getInstance().getUserModel());
        } else if (modelClass == MainViewModel.class) {
            t = (T) new MainViewModel(ModelClient.getInstance().getMeetingModel(), ModelClient.getInstance().getVersionModel(), ModelClient.getInstance().getControlModel());
        } else if (modelClass == OrderMeetingViewModel.class) {
            t = (T) new OrderMeetingViewModel(ModelClient.getInstance().getMeetingModel());
        } else if (modelClass == SettingViewModel.class) {
            t = (T) new SettingViewModel(ModelClient.getInstance().getMeetingModel());
        } else if (modelClass == StartMeetingViewModel.class) {
            t = (T) new StartMeetingViewModel(ModelClient.getInstance().getMeetingModel());
        } else if (modelClass == FastMeetingViewModel.class) {
            t = (T) new FastMeetingViewModel(ModelClient.getInstance().getMeetingModel());
        } else if (modelClass == DetailViewModel.class) {
            t = (T) new DetailViewModel(ModelClient.getInstance().getMeetingModel());
        } else if (modelClass == WhiteViewModel.class) {
            t = (T) new WhiteViewModel(ModelClient.getInstance().getControlModel());
        } else if (modelClass == MemberManagerViewModel.class) {
            // MemberManagerViewModel takes the control model before the meeting model, the reverse
            // of CallMeetingViewModel, so keep each argument order matched to its constructor.
            t = (T) new MemberManagerViewModel(ModelClient.getInstance().getControlModel(), ModelClient.getInstance().getMeetingModel());
        }
        return t;
    }
}
