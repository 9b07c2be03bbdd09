/*
 * Turns the passed user ids into staff records and lists them in a RecyclerView through the inner
 * Adapter; refresh() redraws the rows and puts the count in the title. The receivers list is the
 * one shared state: the adapter, receiverIds(), the picker merge and answer() all read it. In edit
 * mode, the picker is opened with the current ids, and its result is merged in without repeating a
 * user id. Rows can also be removed. answer() sets the result before either back path lets the
 * screen finish.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.common.router.From;

/**
 * The receivers of a pin (a DING message) being written, as a list.
 * <p>
 * Extras: "receiver_id_list" (ArrayList&lt;String&gt; of user ids) and "pinIsFromDetail" (true: only shown; false:
 * receivers may be removed, and more added through {@link PinAddMemberSelectActivity}). When editable, leaving the
 * screen answers RESULT_OK with "selectedContacts" (ArrayList&lt;StaffInfo&gt;, in the shown order, marked by the
 * intent flags 1 so the caller does not reverse it).
 */
public class PinReceiverListActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the picker's answer apart.
     */
    private static final int REQUEST_ADD = 1;

    /**
     * Rows, the id list and the returned result all come from this list, in load order followed by
     * appended picks.
     */
    private final ArrayList<StaffInfo> receivers = new ArrayList<>();
    /**
     * Read from "pinIsFromDetail"; a missing extra gives false, which means editable.
     */
    private boolean readOnly;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOnly = getIntent().getBooleanExtra("pinIsFromDetail", false);
        ArrayList<String> ids = getIntent().getStringArrayListExtra("receiver_id_list");

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        // With no ids nothing is loaded, the list stays empty, and refresh() is not called, so the
        // title shows no count.
        if (ids != null && !ids.isEmpty()) {
            UserTask.getInstance().getStaffInfoList(ids, new SimpleResultCallback<List<StaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                    // Clearing first makes the answer replace the rows rather than add to them. A
                    // null answer leaves the list empty.
                    receivers.clear();
                    if (staffInfos != null) {
                        receivers.addAll(staffInfos);
                    }
                    refresh();
                }
            });
        }
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle("接收人");
        // The add action is offered only when the list is editable.
        if (!readOnly) {
            actionBar.setRightTextViewVisible(View.VISIBLE);
            actionBar.setRightTextViewValue("添加");
            actionBar.getRightTextViewVisible().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker();
                }
            });
        }
    }

    /**
     * The current receiver ids are passed in both id-list parameters, with the maximum from
     * PinConstant as the selection limit.
     */
    private void openPicker() {
        ArrayList<String> ids = receiverIds();
        BasePickActivity.startPickActivityForResult(this, PinAddMemberSelectActivity.class, REQUEST_ADD, ids, ids,
                PinConstant.getMaxSelectCount(), 0, From.PIN_ADD_MEMBER_SELECT.getFrom());
    }

    /**
     * Builds a new list of user ids in row order each call, so callers may add to it freely.
     */
    private ArrayList<String> receiverIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (StaffInfo info : receivers) {
            ids.add(info.getUserId());
        }
        return ids;
    }

    /**
     * Redraws all rows and shows the count in the title; for example, three receivers give
     * "接收人(3)". The title is skipped while actionBar is null.
     */
    private void refresh() {
        adapter.notifyDataSetChanged();
        if (actionBar != null) {
            actionBar.setTitle("接收人(" + receivers.size() + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that carries data is merged. A cancelled pick leaves the list
        // unchanged.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            ArrayList<StaffInfo> picked = data.getParcelableArrayListExtra("selectedContacts");
            if (picked != null) {
                // The set of present ids grows as picks are added, so repeats within the picked
                // list are skipped too, and null entries are dropped. For example, receivers A,B
                // with picks B,C,C give A,B,C.
                List<String> have = receiverIds();
                for (StaffInfo info : picked) {
                    if (info != null && !have.contains(info.getUserId())) {
                        receivers.add(info);
                        have.add(info.getUserId());
                    }
                }
                refresh();
            }
        }
    }

    @Override
    public void onBackClick() {
        // The result has to be set before super finishes the screen, or the caller would not
        // receive it.
        answer();
        super.onBackClick();
    }

    @Override
    public void onBackPressed() {
        answer();
        super.onBackPressed();
    }

    /**
     * In read-only mode no result is set. Otherwise RESULT_OK is set each time the screen is left,
     * even if nothing changed, carrying a copy of the current rows.
     */
    private void answer() {
        if (readOnly) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedContacts", new ArrayList<>(receivers));
        intent.setFlags(1);
        setResult(RESULT_OK, intent);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 12dp row padding and a 40dp square portrait, both converted to pixels.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView portrait = new ImageView(parent.getContext());
            row.addView(portrait, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setPadding(pad, 0, pad, 0);
            // Weight 1 lets the name take the remaining width, which pushes the remove label to
            // the right end.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView remove = new TextView(parent.getContext());
            remove.setText("移除");
            row.addView(remove, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row, portrait, name, remove);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            StaffInfo info = receivers.get(position);
            holder.name.setText(info.getName());
            RceGlideManager.getInstance().loadPortrait(info.getPortraitUrl(), holder.portrait, R.drawable.rc_default_portrait);
            // The remove label is hidden in read-only mode.
            holder.remove.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift rows. A
                    // stale position, or -1, fails the bounds check and is ignored.
                    int at = holder.getAdapterPosition();
                    if (at >= 0 && at < receivers.size()) {
                        receivers.remove(at);
                        // Redraws the whole list and updates the count in the title.
                        refresh();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return receivers.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView portrait;
            final TextView name;
            final TextView remove;

            Holder(View itemView, ImageView portrait, TextView name, TextView remove) {
                super(itemView);
                this.portrait = portrait;
                this.name = name;
                this.remove = remove;
            }
        }
    }
}
