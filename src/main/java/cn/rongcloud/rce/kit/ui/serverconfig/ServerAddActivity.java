/*
 * Shows one address field and a save button. save() normalizes and checks the text, then has
 * ServerConfigHelper fetch the configuration from that address. On success, store() builds a new
 * entry, adds it, and removes the one being edited. The editing field, read from the extra, drives
 * the prefilled text, the no-change exit, and the check flag and add time carried into the new
 * entry.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;
import okhttp3.Response;

/**
 * Adds a server address to the cached list (or, given one through the ServerConfigHelper.SERVER_CONFIG extra,
 * changes it). The address is tried first ("address/configuration/all" must answer HTTP 2xx); a working one is saved
 * and the screen answers RESULT_OK.
 */
public class ServerAddActivity extends BaseActivity {
    private EditText addressEdit;
    private Button saveButton;
    /**
     * The entry being changed; it is null when adding a new one.
     */
    private ServerConfigBean editing;

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editing = (ServerConfigBean) getIntent().getSerializableExtra(ServerConfigHelper.getInstance().SERVER_CONFIG);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(16), dp(16), dp(16), dp(16));
        column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addressEdit = new EditText(this);
        addressEdit.setHint("https://example.com:9000");
        addressEdit.setSingleLine(true);
        if (editing != null) {
            addressEdit.setText(editing.getAddress());
            // Puts the cursor after the prefilled address.
            addressEdit.setSelection(addressEdit.length());
        }
        column.addView(addressEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        saveButton = new Button(this);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(16), 0, 0);
        column.addView(saveButton, params);
        setContentView(column);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getIntent().hasExtra(ServerConfigHelper.getInstance().SERVER_CONFIG) ? "编辑服务地址" : "添加服务地址");
    }

    private void save() {
        String address = addressEdit.getText() == null ? "" : addressEdit.getText().toString().trim();
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        if (TextUtils.isEmpty(address) || !(address.startsWith("http://") || address.startsWith("https://"))) {
            Toast.makeText(this, "请输入以 http:// 或 https:// 开头的地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same address as the entry being edited, ignoring case, leaves with RESULT_CANCELED
        // and makes no request.
        if (editing != null && address.equalsIgnoreCase(editing.getAddress())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Stays disabled while the request runs. Only an error or a refused add enables it again.
        saveButton.setEnabled(false);
        final String checked = address;
        // The helper's init() is called before each request.
        ServerConfigHelper.getInstance().init();
        ServerConfigHelper.getInstance().requestConfigurationAll(checked, new ServerConfigHelper.CallBackConfigurationAllResult() {
            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveButton.setEnabled(true);
                        Toast.makeText(ServerAddActivity.this, "无法连接该地址", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(Response response) throws IOException {
                // Only a 2xx answer counts. The response is closed either way, and any other
                // status goes through onError; for example, 404 becomes "HTTP 404" with the same
                // toast.
                boolean ok = response != null && response.isSuccessful();
                if (response != null) {
                    response.close();
                }
                if (!ok) {
                    onError(new IOException("HTTP " + (response == null ? "" : response.code())));
                    return;
                }
                store(checked);
            }
        });
    }

    private void store(String address) {
        ServerConfigBean bean = new ServerConfigBean();
        bean.setAddress(address);
        // A new entry is stamped with the current time, while an edit keeps the old entry's check
        // flag and add time, overwriting that stamp.
        bean.setAddressAddTemp(System.currentTimeMillis());
        if (editing != null) {
            bean.setCheck(editing.isCheck());
            bean.setAddressAddTemp(editing.getAddressAddTemp());
        }
        // If the helper refuses the entry, the button is enabled again and the screen stays open.
        if (!ServerConfigHelper.getInstance().addAddressConfig(this, bean)) {
            saveButton.setEnabled(true);
            return;
        }
        // The old entry is removed only after the new one was added, so a refused add leaves the
        // old one in place.
        if (editing != null) {
            ServerConfigHelper.getInstance().removeAddressConfig(this, editing.getAddress(), true);
        }
        setResult(RESULT_OK);
        finish();
    }
}
