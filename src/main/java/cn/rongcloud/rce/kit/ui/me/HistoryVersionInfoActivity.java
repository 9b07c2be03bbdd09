/*
 * Shows a list of past app versions fetched from the server and opens a release-note screen for
 * the tapped row. onCreate wires a ListView to HistoryVersionAdapter, which starts on an empty
 * list, then asks ThemeTask for the history. On success the returned Android list replaces both
 * the activity's list and the adapter's list. On failure or an empty result the empty-state text
 * is shown instead. The activity's list is also what onItemClick indexes, so the rows and the
 * click targets come from the same list.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.model.internal.HistoryVersionInfo;
import cn.rongcloud.rce.lib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryVersionInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Date patterns are public because ReleaseNoteActivity formats the same timestamps the same
     * way.
     */
    public static final String RELEASE_NOTE_DATE_FORMAT = "yyyy/MM/dd";
    public static final String RELEASE_NOTE_DATE_MONTHS_FORMAT = "MM/dd";
    /**
     * Starts as an empty list so the adapter has a non-null list to count before the server
     * answers; it is replaced by the server's list on success.
     */
    private List<HistoryVersionInfo.AndroidBean> datas = new ArrayList<>();
    private HistoryVersionAdapter adapter;
    private TextView emptyView;
    /**
     * The history request is sent only after the adapter and click listener are attached, so the
     * callback always has an adapter to refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_history_version);
        ListView versionListView = findViewById(R.id.rce_version_list_view);
        emptyView =findViewById(R.id.empty_history);
        versionListView.setAdapter(adapter = new HistoryVersionAdapter(datas, this));
        versionListView.setOnItemClickListener(this);
        ThemeTask.getInstance().getHistoryVersionList(new SimpleResultCallback<HistoryVersionInfo>() {
            @Override
            public void onSuccessOnUiThread(HistoryVersionInfo info) {
                // The reference is replaced rather than copied into, so onItemClick reads the same
                // list object the adapter is given by refresh.
                datas = info.getAndroid();
                // A null or zero-length result leaves the adapter on its earlier list and shows
                // the empty view instead.
                if(datas != null && datas.size() > 0){
                    adapter.refresh(datas);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                super.onFailOnUiThread(rceErrorCode);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_version_history);
    }

    /**
     * Caches the two text views of a row so a recycled row skips the findViewById lookups.
     */
    static final class ViewHolder {
        TextView title;
        TextView time;
    }

    static class HistoryVersionAdapter extends BaseAdapter {

        private Context context;
        private List<HistoryVersionInfo.AndroidBean> list;
        /**
         * A single holder field is reused across getView calls; it only holds the row currently
         * being bound.
         */
        private ViewHolder holder;

        HistoryVersionAdapter(List<HistoryVersionInfo.AndroidBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A row is inflated only when the ListView has no recycled view to pass in; otherwise the
         * holder stored in the tag is reused.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.rce_history_version_item, viewGroup, false);
                holder.title = view.findViewById(R.id.version_info);
                holder.time = view.findViewById(R.id.version_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            HistoryVersionInfo.AndroidBean info = list.get(i);
            holder.title.setText(String.format(context.getString(R.string.rce_update_introduction),info.getVersionName()));
            SimpleDateFormat dateFormat;
            // Timestamps that DateUtils.isCurrentYear accepts get the month/day pattern; all
            // others also show the year.
            if (DateUtils.isCurrentYear(info.getCreateDt())) {
                dateFormat = new SimpleDateFormat(RELEASE_NOTE_DATE_MONTHS_FORMAT);
            } else {
                dateFormat = new SimpleDateFormat(RELEASE_NOTE_DATE_FORMAT);
            }
            // createDt is a string of epoch milliseconds; a non-numeric value makes Long.parseLong
            // throw.
            holder.time.setText(dateFormat.format(Long.parseLong(info.getCreateDt())));
            return view;
        }

        /**
         * Swaps in the new list and notifies the ListView so it redraws all rows from it.
         */
        void refresh(List<HistoryVersionInfo.AndroidBean> list){
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Position i is used directly as an index into datas, which matches the adapter's rows once
     * refresh has been given the same list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(datas != null){
            HistoryVersionInfo.AndroidBean info = datas.get(i);
            Intent intent = new Intent(HistoryVersionInfoActivity.this, ReleaseNoteActivity.class);
            intent.putExtra("updateInfo", info);
            startActivity(intent);
        }
    }
}
