/*
 * Registers the contact card extension when the task initialises, with three parts. A launcher
 * opens ContactCardSinglePickActivity to pick a card, a provider turns a user id into the UserInfo
 * a card displays, and a handler opens the matching detail screen when a card is tapped. Lookups
 * branch on whether the signed-in user is a visitor and whether the id is the file transfer robot
 * id from FeatureConfigManager. A forward listener is also set, so a forwarded card is rebuilt
 * with the current user as sender.
 */
package cn.rongcloud.rce;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.contact.ContactCardSinglePickActivity;
import cn.rongcloud.contact.RobotDetailActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactCardTask extends ITask {
    @Override
    protected void onInit(final Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        // The launcher starts the pick screen through the extension module, so the result returns
        // to the plugin under the given request code.
        ProviderConfig.setContactCardExtensionModule(new ContactCardExtensionModule(
                (requestCode, fragment, extensionModule, plugin) ->
                        extensionModule.startActivityForPluginResult(
                                new Intent(fragment.getActivity(), ContactCardSinglePickActivity.class),
                                requestCode, plugin
                        ),
                new IContactCardInfoProvider() {
                    @Override
                    public void getContactAppointedInfoProvider(final String userId, String name, String portraitUri, final IContactCardInfoCallback contactInfoCallback) {
                        // Visitors get no lookup. The card's own id, name and portrait are echoed
                        // back, with a generated default avatar when no portrait was given.
                        if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
                            //游客账号直接返回名片自己的信息
                            String currentPortaitUri = TextUtils.isEmpty(portraitUri) ? DefaultPortraitGenerate.generateDefaultAvatar(name,userId): portraitUri;
                            UserInfo userInfo = new UserInfo(userId, name, Uri.parse(currentPortaitUri));
                            List<UserInfo> list = new ArrayList<>();
                            list.add(userInfo);
                            contactInfoCallback.getContactCardInfoCallback(list);
                        } else if (userId != null && userId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())){
                            UserTask.getInstance().getRobotUserInfo(userId, new SimpleResultCallback<UserBasicInfo>() {
                                @Override
                                public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                                    List<UserInfo> infos = new ArrayList<>();
                                    UserInfo info = new UserInfo(userId,context.getString(R.string.rce_file_transfer), Uri.parse(TextUtils.isEmpty(userBasicInfo.getPortraitUrl()) ? "drawable://" + com.dorvarex.lib.config.gkfwtc.R.drawable.rce_file_help : userBasicInfo.getPortraitUrl()));
                                    infos.add(info);
                                    contactInfoCallback.getContactCardInfoCallback(infos);
                                }
                            });
                        } else {
                            // Any other id is resolved as staff. The alias is preferred over the
                            // name, and the portrait always comes from DefaultPortraitGenerate,
                            // ignoring the portraitUri argument.
                            UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                                @Override
                                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                    if (staffInfo != null) {
                                        String contactName = TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getName() : staffInfo.getAlias();
                                        String portraitUri = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
                                        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), contactName, Uri.parse(portraitUri));
                                        List<UserInfo> list = new ArrayList<>();
                                        list.add(userInfo);
                                        contactInfoCallback.getContactCardInfoCallback(list);
                                    } else {
                                        // A missing staff record is reported to the callback as a
                                        // null list, not an empty one.
                                        contactInfoCallback.getContactCardInfoCallback(null);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void getContactAllInfoProvider(IContactCardInfoCallback contactInfoCallback) {
                    }
                },
                (view, contactMessage) -> {
                    // A card with an empty or null id opens nothing.
                    if (TextUtils.isEmpty(contactMessage.getId())){
                        return;
                    }
                    String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                    // The null check comes first so equals runs on the configured id. When no
                    // robot id is configured, every card goes to the user detail branch.
                    if (fileRobotId != null && fileRobotId.equals(contactMessage.getId())) {
                        Intent intent = new Intent(view.getContext(), RobotDetailActivity.class);
                        intent.putExtra(Const.USER_ID, fileRobotId);
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(Const.PORTRAIT, contactMessage.getImgUrl());
                        intent.putExtra(Const.USER_ID, contactMessage.getId());
                        if (contactMessage.getId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                            intent.setClass(view.getContext(), UserDetailActivity.class);
                        } else {
                            // Ordinary cards open UserDetailActivity with the card's portrait, id
                            // and name, and with FROM_FRIEND set to false.
                            intent.setClass(view.getContext(), UserDetailActivity.class);
                            intent.putExtra(Const.USER_NAME, contactMessage.getName())
                                    .putExtra(Const.FROM_FRIEND, false);
                        }
                        view.getContext().startActivity(intent);
                    }
                }));
        // 转发名片时以当前用户作为发送者重新生成消息
        ProviderConfig.setForwardActionListeners(message -> {
            // The existing ContactMessage content is reused. Its sender is overwritten with the
            // current user, and it is wrapped in a new Message for the same target and
            // conversation type. Any other content type returns null.
            if (message.getContent() instanceof ContactMessage) {
                ContactMessage contactMessage = (ContactMessage) message.getContent();
                contactMessage.setSendUserId(RongIM.getInstance().getCurrentUserId());
                return Message.obtain(message.getTargetId(),
                        message.getConversationType(),
                        contactMessage);
            }
            return null;
        });
    }
}
