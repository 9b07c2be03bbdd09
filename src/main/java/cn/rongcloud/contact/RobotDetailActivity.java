/*
 * Shows a detail page for a robot user and lets the viewer open a private conversation with it.
 * onCreate reads the user id from the intent and wires the send button at once, then asks
 * FriendTask for the file-transfer helper's info. Only when that succeeds does initViews bind the
 * views, initVariables pick the title and description, and updateViews fill them in. Until then
 * the title is empty, so a send tapped early opens the conversation with an empty title.
 */
package cn.rongcloud.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import io.rong.imlib.model.Conversation;

public class RobotDetailActivity extends BaseActivity {
    private ImageView portraitView;
    private TextView nameView;
    private TextView descriptionView;

    private String portrait;
    private String title = "";
    private String description = "";
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_detail_info);

        Intent extra = getIntent();
        userId = extra.getStringExtra(Const.USER_ID);

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMTask.IMKitApi.startConversation(RobotDetailActivity.this, Conversation.ConversationType.PRIVATE, userId, title);
                finish();
            }
        });

        // The portrait comes from the file-transfer helper whatever user id was passed in. Only
        // success is handled, so without it the views stay unfilled.
        FriendTask.getInstance().getFileTransferHelperInfo(new SimpleResultCallback<UserBasicInfo>() {
            @Override
            public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                portrait = userBasicInfo.getPortraitUrl();
                initViews();
            }
        });
    }


    private void initViews() {
        portraitView = findViewById(R.id.img_portrait);
        nameView = findViewById(R.id.tv_name);
        descriptionView = findViewById(R.id.tv_detail);
        Button sendBtn = findViewById(R.id.btn_send);
        // Replaces the listener set in onCreate with one that does the same thing.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMTask.IMKitApi.startConversation(RobotDetailActivity.this, Conversation.ConversationType.PRIVATE, userId, title);
                finish();
            }
        });
        initVariables();
        updateViews();
    }

    private void initVariables() {
        // Only the file-transfer robot gets a title and a description. For any other id both stay
        // empty, which makes updateViews hide the description view. userId must be non-null here.
        if (userId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
            title = getResources().getString(R.string.rce_file_transfer);
            description = getResources().getString(R.string.rce_file_transfer_description);
        }
    }

    private void updateViews() {
        RceGlideManager.getInstance().loadPortrait(portrait, portraitView, R.drawable.common_file_robot);

        nameView.setText(title);
        // The description view is shown only when a description exists.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Installs a text-option action bar layout whose back button closes the page.
        actionBar.setActionBar(R.layout.rce_actionbar_option_text).findViewById(R.id.imgbtn_custom_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

}
