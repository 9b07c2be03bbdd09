/*
 * Screen with a single unlock button for a locked desktop client. A click first checks network
 * availability, then sends an unlock request. On success it shows a toast, notifies the static
 * refresh listener and closes itself; a failure leaves it open. The listener is shared through a
 * static field, set via setRCEMultiClientRefreshListener, so another screen can update its lock
 * switch.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.utils.Utils;

public class RCEMultiClientActivity extends BaseActivity {
    private Context context;
    /**
     * Static, so it holds only the last registered listener across all instances. It may be null,
     * hence the check before refresh.
     */
    public static RCEMultiClientRefreshListener mListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_more_devices_lock);
        context = this;
        TextView unlock = findViewById(R.id.unlock);
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network no request is sent; the user sees a connection-dropped toast
                // instead.
                if(Utils.isNetWorkAvailable(context)) {
                    DevicesManagerTask.getInstance().setComputerUnLock(new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(context, R.string.rce_unlock_success, Toast.LENGTH_SHORT).show();
                            if(mListener != null) {
                                mListener.refresh();
                            }
                            RCEMultiClientActivity.this.finish();
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                            super.onFalseOnUiThread(errorCode);
                        }
                    });
                }else{
                    Toast.makeText(context, R.string.rce_connection_dropped, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(getString(R.string.rce_more_manager_close));
        actionBar.setOptionVisible(View.GONE);
    }

    /**
     * Replaces any earlier listener; passing null stops refresh calls.
     */
    public static void setRCEMultiClientRefreshListener(RCEMultiClientRefreshListener rceMultiClientRefreshListener){
        RCEMultiClientActivity.mListener = rceMultiClientRefreshListener;
    }

    public interface RCEMultiClientRefreshListener{
        void refresh();
    }
}
