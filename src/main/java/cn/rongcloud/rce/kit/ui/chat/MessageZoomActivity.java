/*
 * Shows one chat message's text full screen. onCreate reads a Message from the intent extra keyed
 * by MESSAGEZOOM and puts its text into the view, with emoji ensured. Links in the text can be
 * tapped. Tapping the text or the layout around it closes the screen with a fade.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class MessageZoomActivity extends BaseNoActionbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_zoom);
        initView();

        // Callers put the Message under MESSAGEZOOM. If there is no Message, or its content is
        // neither TextMessage nor GroupNoticeMessage, the view keeps its layout text.
        Message message = getIntent().getParcelableExtra(MESSAGEZOOM);
        if (message != null) {
            if (message.getContent() instanceof TextMessage) {
                SpannableString emojiContent = new SpannableString(AndroidEmoji.ensure(((TextMessage) message.getContent()).getContent()));
                zoomTxt.setText(emojiContent);
            } else if (message.getContent() instanceof GroupNoticeMessage) {
                // For a group notice, the text is a string resource prefix followed by the notice
                // content.
                CharSequence name = getResources().getString(R.string.rce_group_notice_all) + new SpannableString(AndroidEmoji.ensure(((GroupNoticeMessage) message.getContent()).getContent()));
                zoomTxt.setText(name);
            }
        }

        // The listener returns false for every link, so it does not take over any link tap.
        zoomTxt.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                return false;
            }
        }));
    }

    private TextView zoomTxt;

    /**
     * This runs before the message text is set, because onCreate needs zoomTxt to be assigned
     * first.
     */
    private void initView() {
        zoomTxt = findViewById(R.id.zoom_txt);
        LinearLayout layout = findViewById(R.id.zoom_layout);

        zoomTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * Both click listeners call this, so the text and the layout around it close the screen the
     * same way.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public static final String MESSAGEZOOM = "MessageAmplification";
}
