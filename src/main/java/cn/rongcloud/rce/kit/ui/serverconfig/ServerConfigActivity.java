/*
 * Lists cached server addresses, lets the user pick one, and on leaving decides whether the pick
 * needs a restart. loadingData reloads the helper's cache, sorts it and derives chooseUrl and
 * isContainChecked; it runs from onCreate and again from onResume and after the add or edit
 * screens return. defConfigBean is captured only on the onCreate load and is the baseline that
 * checkStatus compares the pick against. A changed pick fetches the configuration for the new
 * address, asks for confirmation, caches the list and then switches the IM app key on a background
 * thread.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ConfigurationAllBean;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.log.RceLog;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Response;

/**
 * 服务器列表设置页
 */
public class ServerConfigActivity extends BaseActivity {
    private RecyclerView serverList;
    private List<ServerConfigBean> serverConfigBeanList;
    private ServerConfigListAdapter serverConfigListAdapter;
    private Button saveConfig;
    /**
     * Address of the checked entry, or the empty string when no entry is checked.
     */
    private String chooseUrl = "";
    /**
     * True when some entry is checked; checkStatus shows the no-choice dialog while this is false.
     */
    private boolean isContainChecked = false;
    private Gson gson;
    /**
     * The entry that was checked when the page was created; it stays null if none was.
     */
    private ServerConfigBean defConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_config);
        initView();

        serverConfigBeanList = new ArrayList<ServerConfigBean>();
        gson = new Gson();
        serverConfigListAdapter = new ServerConfigListAdapter(this, serverConfigBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        serverList.setLayoutManager(manager);
        serverList.setAdapter(serverConfigListAdapter);
        serverConfigListAdapter.setCallClick(new ServerConfigListAdapter.CallClick() {
            @Override
            public void onClickRadio(String url) {
                //点击RadioButton
                if (chooseUrl.equals(url)) {
                    return;
                }
                //已点击
                List<ServerConfigBean> listByCache = ServerConfigHelper.getInstance().getServerListByCache(ServerConfigActivity.this);
                serverConfigBeanList.clear();
                serverConfigBeanList.addAll(listByCache);
                for (int i = 0; i < serverConfigBeanList.size(); i++) {
                    ServerConfigBean serverConfigBean = serverConfigBeanList.get(i);
                    // Only the entry whose address matches ignoring case stays checked, so exactly
                    // one row shows as selected.
                    serverConfigBean.setCheck(serverConfigBean.getAddress().equalsIgnoreCase(url));
                }

                chooseUrl = url;
                //刷新界面
                serverConfigListAdapter.setData(serverConfigBeanList);
                isContainChecked = true;
            }

            @Override
            public void onClickItem(ServerConfigBean serverConfigBean) {
                Intent intent = new Intent(ServerConfigActivity.this, ServerAddActivity.class);
                intent.putExtra(ServerConfigHelper.getInstance().SERVER_CONFIG, serverConfigBean);
                // Request code 777 opens an existing entry for editing; 666 further down opens a
                // blank add page.
                startActivityForResult(intent, 777);
            }
        });
        //加载列表
        loadingData(true);
    }

    private void loadingData(boolean isFromMainOnCreateCalled) {
        List<ServerConfigBean> listByCache = ServerConfigHelper.getInstance().getServerListByCache(ServerConfigActivity.this);
        if (listByCache != null) {
            serverConfigBeanList.clear();
            serverConfigBeanList.addAll(listByCache);
            // Sorts by addressAddTemp descending, so an entry with 200 comes before one with 100.
            // The sorted order is then written back to the cache.
            Collections.sort(serverConfigBeanList, new Comparator<ServerConfigBean>() {
                @Override
                public int compare(ServerConfigBean o1, ServerConfigBean o2) {
                    if (o1.getAddressAddTemp() > o2.getAddressAddTemp()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
            ServerConfigHelper.getInstance().cacheList(this, serverConfigBeanList);
            boolean isHasCheck = false;
            // The loop does not break, so if several entries are checked, the last one sets
            // chooseUrl and defConfigBean.
            for (ServerConfigBean serverConfigBean : serverConfigBeanList) {
                if (serverConfigBean.isCheck()) {
                    // Only the onCreate load records the baseline; resumes and returns from other
                    // screens keep the address that was active when the page opened.
                    if (isFromMainOnCreateCalled) {
                        defConfigBean = serverConfigBean;
                    }
                    isHasCheck = true;
                    chooseUrl = serverConfigBean.getAddress();
                }
            }
            if (!isHasCheck) {
                chooseUrl = "";
            }
            isContainChecked = isHasCheck;
            serverConfigListAdapter.setData(serverConfigBeanList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingData(false);
    }

    @Override
    public void onBackClick() {
        checkStatus();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);

        actionBar.setRightTextViewValue(getString(R.string.server_add_to));
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getString(R.string.server_title));
        actionBar.getRightTextViewVisible().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServerConfigActivity.this, ServerAddActivity.class);
                startActivityForResult(intent, 666);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes only reload, and nothing reloads here when the other screen returns
        // without RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 666) {
                loadingData(false);
            } else if (requestCode == 777) {
                loadingData(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so leaving the page goes through checkStatus,
        // which may show a dialog instead of finishing.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            checkStatus();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Three outcomes: no choice shows a prompt, an unchanged choice finishes, and a changed choice
     * starts the restart flow. Opening with A checked and picking B leads to the dialog, while
     * picking A again just finishes; with no baseline, any choice leads to the dialog.
     */
    private void checkStatus() {
        if (isContainChecked) {
            if (defConfigBean != null
                    && defConfigBean.getAddress().equals(chooseUrl)) {
                finish();
            } else {
                showConfirmReStartAppDialog();
            }
        } else {
            showNoChooseDialog();
        }

    }

    /**
     * Both buttons have null listeners, so either one only closes the dialog and the user stays on
     * the page.
     */
    private void showNoChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.server_address_no_null);
        builder.setPositiveButton(R.string.confirm, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showConfirmReStartAppDialog() {
        // Fetches the configuration from the chosen address before any restart prompt, so an
        // unreachable address only produces a toast.
        ServerConfigHelper.getInstance().requestConfigurationAll(chooseUrl, new ServerConfigHelper.CallBackConfigurationAllResult() {
            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ServerConfigActivity.this, R.string.server_address_get_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(final Response response) {
                // isSuccessful is OkHttp's 200–299 check; any other status counts as an invalid
                // address.
                if (response.isSuccessful()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ServerConfigActivity.this);
                    builder.setTitle(R.string.server_apply_need_restart);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            long timeMillis = System.currentTimeMillis();
                            RceLog.i(TAG, "saveUrl:" + chooseUrl + "_temp:" + timeMillis);
                            //点击确定
                            //保存结果
                            boolean isSuccess = ServerConfigHelper.getInstance().cacheList(ServerConfigActivity.this, serverConfigBeanList);
                            if (isSuccess) {
                                // The response body is read later on the background handler, and
                                // an OkHttp body can be read only once.
                                switchAppKeyOnBgThread(response);
                            } else {
                                Toast.makeText(ServerConfigActivity.this, R.string.server_setting_failed, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                } else {
                    Toast.makeText(ServerConfigActivity.this, getString(R.string.server_invalid_url), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void switchAppKeyOnBgThread(final Response response) {
        TaskManager.getInstance().getBgHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    String string = response.body().string();
                    Log.e(TAG, "onClick: " + string);
                    ConfigurationAllBean configurationAllBean = gson.fromJson(
                            string,
                            ConfigurationAllBean.class);

                    // The app key switches only when the parsed code equals RceErrorCode.SUCCESS;
                    // otherwise the key is left as it is.
                    if (configurationAllBean.getCode() == RceErrorCode.SUCCESS.getValue()) {
                        RongIMClient.getInstance().switchAppKey(configurationAllBean.getResult().getFeatures().getIm().getApp_key());
                    }

                    startLoadingOnMainThread();

                } catch (Exception e) {
                    // Catches any failure reading or parsing the body, including a null anywhere
                    // along the getResult chain.
                    Toast.makeText(ServerConfigActivity.this, "数据转换异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    private void startLoadingOnMainThread() {
    }

    private void initView() {
        serverList = findViewById(R.id.server_list);
        saveConfig = findViewById(R.id.server_save);
        // The save button runs the same checkStatus logic as the back key.
        saveConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStatus();
            }
        });
    }

}
