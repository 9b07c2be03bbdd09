/*
 * Shows the call log list. The fragment subscribes to EventBus for its whole lifetime, from
 * onCreate to onDestroy. Each time its view is built, it loads the logs from CallLogTask into a
 * CallLogsAdapter. Every CallLogUpdateEvent triggers a full reload, and each result either fills
 * the list and hides the empty layout or clears it and shows the empty layout.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.model.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallLogsFragment extends Fragment {
    private CallLogsAdapter recyclerAdapter;
    private LinearLayout emptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy rather than the view callbacks, so
        // update events are received whenever the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_call_log, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.callLog_recyclerview);
        emptyLayout = view.findViewById(R.id.callLog_empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new CallLogsAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        // The fetch runs on each view creation, so a recreated view always reloads rather than
        // keeping stale data.
        getCallLogs();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getCallLogs() {
        // The request is asynchronous; both callbacks arrive on the UI thread, where the adapter
        // and empty layout can be touched.
        CallLogTask.getInstance().getCallLogList(new SimpleResultCallback<List<CallLogInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CallLogInfo> data) {
                // A null or empty list shows the empty layout and clears the adapter's previous
                // data.
                if (data != null && data.size() > 0) {
                    recyclerAdapter.setData(data);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    recyclerAdapter.setData(new ArrayList<CallLogInfo>());
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                // On failure the current list and empty-layout visibility stay as they were.
                super.onFailOnUiThread(code);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CallLogUpdateEvent event) {
        getCallLogs();
    }

}
