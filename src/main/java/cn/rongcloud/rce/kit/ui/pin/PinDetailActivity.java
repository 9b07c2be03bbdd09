/*
 * Builds its whole layout in code as one scrolling column, fills it from the pin passed in, then
 * asks the server for the same pin and fills it again when the answer comes. show() is the one
 * place that maps the held pin onto the views, and it runs after each change of pinMessageInfo.
 * confirm() only changes the button. isMine() chooses between the sender's view, which shows the
 * unconfirmed count, and a receiver's view, which shows the confirm button.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.utils.RceDateUtils;
import io.rong.imkit.agk.pin.PinMessageInfo;

/**
 * One pin (a DING message) in full: sender, time, text, its attachments (a tap opens
 * {@link PinAttachmentListActivity} with "pinUid" and "creatorName") and how many receivers have not confirmed yet
 * (a tap opens {@link PinConfirmDetailActivity} with "uid"). A receiver who has not confirmed gets a confirm button
 * (PinTask.pinConfirm).
 * <p>
 * Extra: "messageInfo" (a Serializable PinMessageInfo); the pin is then reloaded from the server for fresh counts.
 */
public class PinDetailActivity extends BaseActivity {
    /**
     * Starts as the intent extra and is replaced by the server copy. It may be null when no extra
     * was given, so every click handler checks it first.
     */
    private PinMessageInfo pinMessageInfo;
    private TextView creatorView;
    private TextView timeView;
    private TextView contentView;
    private TextView attachmentView;
    private TextView unconfirmedView;
    private Button confirmButton;

    /**
     * Converts dp to pixels using the display density; for example 16 at density 3 gives 48.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinMessageInfo = (PinMessageInfo) getIntent().getSerializableExtra("messageInfo");

        ScrollView scroll = new ScrollView(this);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(16), dp(16), dp(16), dp(16));
        scroll.addView(column);
        // The order of the addText calls fixes the order on screen: creator, time, content,
        // attachments, unconfirmed count, and then the button added below.
        creatorView = addText(column, 16);
        timeView = addText(column, 12);
        contentView = addText(column, 15);
        contentView.setPadding(0, dp(16), 0, dp(16));
        contentView.setTextIsSelectable(true);
        attachmentView = addText(column, 14);
        attachmentView.setPadding(0, dp(12), 0, dp(12));
        // The handler reads pinMessageInfo when tapped, not when created, so it follows the server
        // refresh.
        attachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinMessageInfo == null) {
                    return;
                }
                Intent intent = new Intent(PinDetailActivity.this, PinAttachmentListActivity.class);
                intent.putExtra("pinUid", pinMessageInfo.getUid());
                intent.putExtra("creatorName", pinMessageInfo.getCreatorName());
                startActivity(intent);
            }
        });
        unconfirmedView = addText(column, 14);
        unconfirmedView.setPadding(0, dp(12), 0, dp(12));
        unconfirmedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinMessageInfo == null) {
                    return;
                }
                Intent intent = new Intent(PinDetailActivity.this, PinConfirmDetailActivity.class);
                intent.putExtra("uid", pinMessageInfo.getUid());
                startActivity(intent);
            }
        });
        confirmButton = new Button(this);
        confirmButton.setText("确认收到");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        column.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scroll);

        // Shows the passed-in copy at once, so the screen is filled while the server request runs.
        show();
        // A reload needs a uid. With no pin or an empty uid, only the passed-in copy is ever
        // shown.
        if (pinMessageInfo != null && !TextUtils.isEmpty(pinMessageInfo.getUid())) {
            PinTask.getInstance().getPinByUidFromServer(pinMessageInfo.getUid(), new SimpleResultCallback<PinMessageInfo>() {
                @Override
                public void onSuccessOnUiThread(PinMessageInfo info) {
                    // A null answer keeps the copy already shown instead of blanking the screen.
                    if (info != null) {
                        pinMessageInfo = info;
                        show();
                    }
                }
            });
        }
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle("DING详情");
    }

    /**
     * Appends a full-width text view of the given sp size to the column, so call order decides its
     * position.
     */
    private TextView addText(LinearLayout column, int sp) {
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Gives true only when the pin exists, the cached user id is known, and that id equals the
     * creator id. Any null gives false.
     */
    private boolean isMine() {
        String me = CacheTask.getInstance().getUserId();
        return pinMessageInfo != null && me != null && me.equals(pinMessageInfo.getCreatorId());
    }

    private void show() {
        // Without a pin, only the content is cleared and the button hidden; the other views keep
        // the text they already have.
        if (pinMessageInfo == null) {
            contentView.setText("");
            confirmButton.setVisibility(View.GONE);
            return;
        }
        creatorView.setText(pinMessageInfo.getCreatorName());
        // Send time is preferred. A value of zero or less falls back to the create time.
        long time = pinMessageInfo.getSendTime() > 0 ? pinMessageInfo.getSendTime() : pinMessageInfo.getCreateTime();
        timeView.setText(RceDateUtils.formatDate(new Date(time), "yyyy-MM-dd HH:mm"));
        contentView.setText(pinMessageInfo.getContent());
        int attachments = pinMessageInfo.getAttachmentCount();
        // The attachment row appears only with at least one attachment; for example, 3 gives
        // "附件（3）".
        attachmentView.setVisibility(attachments > 0 ? View.VISIBLE : View.GONE);
        attachmentView.setText("附件（" + attachments + "）");
        if (isMine()) {
            unconfirmedView.setVisibility(View.VISIBLE);
            int unconfirmed = pinMessageInfo.getUnconfirmCount();
            // The sender sees the count, for example "2人未确认" for 2. A count of zero or less shows
            // the all-confirmed text.
            unconfirmedView.setText(unconfirmed > 0 ? unconfirmed + "人未确认" : "全部已确认");
        } else {
            unconfirmedView.setVisibility(View.GONE);
        }
        // The button shows only for a receiver who is not the creator and has not confirmed yet.
        confirmButton.setVisibility(!isMine() && !pinMessageInfo.getConfirmed() ? View.VISIBLE : View.GONE);
    }

    private void confirm() {
        if (pinMessageInfo == null) {
            return;
        }
        // Disabled before the request so further taps send nothing while it is pending. Only a
        // failure enables it again.
        confirmButton.setEnabled(false);
        PinTask.getInstance().pinConfirm(pinMessageInfo.getUid(), new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // On success the button is only hidden; pinMessageInfo itself is not changed.
                confirmButton.setVisibility(View.GONE);
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                // On failure the button is enabled again and a retry toast is shown.
                confirmButton.setEnabled(true);
                Toast.makeText(PinDetailActivity.this, "确认失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
