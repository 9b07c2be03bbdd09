package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.os.Bundle;

import java.util.ArrayList;

import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import io.rong.imlib.model.Message;

/**
 * A favorite picture shown full screen: the picture pager of the chats, given just the one favorite message (extra
 * "message") so it neither loads the conversation's other pictures nor offers the "all pictures" button.
 */
public class FavoritesPicturePagerActivity extends ConversationPicturesPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(START_FROM, ConversationPicturesPreviewActivity.class.getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<Message> onResolveData() {
        Message message = getIntent().getParcelableExtra("message");
        if (message == null) {
            return null;
        }
        ArrayList<Message> list = new ArrayList<>();
        list.add(message);
        return list;
    }
}
