/*
 * Resolves one conversation from the extras, then builds a SPAN-column grid with an overlaid empty
 * text and fills it page by page through loadMore(). messages is held newest first: each page is
 * appended at its end. The adapter, the scroll listener and loadMore() all read it, and loadMore()
 * takes the next anchor time from its last item. The loading and hasMore flags decide whether a
 * new request may start.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/**
 * The pictures and short videos of one conversation as a grid, newest first; a tap opens them in
 * {@link ConversationPicturesPagerActivity} (told, through its START_FROM extra, that it came from here so it hides
 * its own "more" button).
 * <p>
 * Extras: "conversation_type" (int, Conversation.ConversationType value) and "target_id"; or {@link Const#MESSAGE}
 * (a Message whose conversation is meant). Older pages load when the grid is scrolled to its end.
 */
public class ConversationPicturesPreviewActivity extends BaseActivity {
    private static final String TAG = "ConversationPicturesPreviewActivity";
    /**
     * A page shorter than this marks the end of the history.
     */
    private static final int PAGE_SIZE = 60;
    private static final int SPAN = 4;

    /**
     * Grid rows in order, with the oldest message last; its sent time anchors the next request.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Only these two message object names are requested, so other messages never reach the grid.
     */
    private final ArrayList<String> objectNames = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Stops repeated scroll callbacks from starting overlapping requests while one is pending.
     */
    private boolean loading;
    private boolean hasMore = true;
    private GridAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectNames.add("RC:ImgMsg");
        objectNames.add("RC:SightMsg");
        Intent intent = getIntent();
        // A Message extra takes precedence over the separate type and target extras.
        Message message = intent.getParcelableExtra(Const.MESSAGE);
        if (message != null) {
            conversationType = message.getConversationType();
            targetId = message.getTargetId();
        } else {
            // A missing "conversation_type" reads as 0 and goes through ConversationType.setValue.
            conversationType = Conversation.ConversationType.setValue(intent.getIntExtra("conversation_type", 0));
            targetId = intent.getStringExtra("target_id");
        }

        FrameLayout root = new FrameLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = new RecyclerView(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GridAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count. The next page is asked for when the last visible
                // cell is within one row of the end; for example, with 60 items any position from
                // 56 on.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= messages.size() - SPAN) {
                    loadMore();
                }
            }
        });
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(this);
        emptyView.setText("暂无图片和视频");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Without a type or target there is nothing to query, so the empty text shows and no
        // request is made.
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        loadMore();
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle("图片及视频");
    }

    /** Asks for the page before the oldest message held (before now at first). */
    private void loadMore() {
        if (loading || !hasMore || conversationType == null || targetId == null) {
            return;
        }
        loading = true;
        // Each later page is anchored at the oldest held message's sent time, and FRONT asks for
        // messages older than it.
        long before = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getSentTime();
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, objectNames, before, PAGE_SIZE,
                RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        loading = false;
                        // A null answer, or fewer than PAGE_SIZE results (for example 37), ends
                        // paging, so later scrolls make no more requests.
                        if (result == null || result.size() < PAGE_SIZE) {
                            hasMore = false;
                        }
                        if (result != null) {
                            // Inserted at the old end, so only the new cells are bound.
                            int start = messages.size();
                            messages.addAll(result);
                            adapter.notifyItemRangeInserted(start, result.size());
                        }
                        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // hasMore is left as it was, so a later scroll tries the same page again.
                        loading = false;
                        RceLog.e(TAG, "getHistoryMessages: " + errorCode);
                        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * For a picture, the thumbnail comes first, then the local and then the remote uri. A sight
     * gives its thumbnail, and any other content gives null.
     */
    private static Uri thumbOf(MessageContent content) {
        if (content instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) content;
            if (image.getThumUri() != null) {
                return image.getThumUri();
            }
            return image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri();
        } else if (content instanceof SightMessage) {
            return ((SightMessage) content).getThumbUri();
        }
        return null;
    }

    private void open(Message message) {
        Intent intent = new Intent(this, ConversationPicturesPagerActivity.class);
        intent.putExtra(Const.MESSAGE, message);
        intent.putExtra(ConversationPicturesPagerActivity.START_FROM, ConversationPicturesPreviewActivity.class.getSimpleName());
        startActivity(intent);
    }

    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cell height is the screen width divided by SPAN; for example, 1080 pixels give 270.
            int size = parent.getResources().getDisplayMetrics().widthPixels / SPAN;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setText("▶");
            mark.setTextColor(0xffffffff);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new Holder(cell, image, mark);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Message message = messages.get(position);
            MessageContent content = message.getContent();
            // The play mark shows on short-video cells only.
            holder.mark.setVisibility(content instanceof SightMessage ? View.VISIBLE : View.GONE);
            Uri thumb = thumbOf(content);
            if (thumb != null) {
                Glide.with(holder.image).load(thumb).into(holder.image);
            } else {
                // Clearing the image keeps a recycled cell from still showing an earlier picture.
                holder.image.setImageDrawable(null);
            }
            // The final local lets the listener open the message that this binding showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView mark;

            Holder(View itemView, ImageView image, TextView mark) {
                super(itemView);
                this.image = image;
                this.mark = mark;
            }
        }
    }
}
