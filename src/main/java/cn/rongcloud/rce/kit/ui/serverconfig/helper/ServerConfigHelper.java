/*
 * Keeps a list of server addresses as JSON in the private SharedPreferences file "RceSp" under the
 * SERVER_CONFIG key, and fetches a server's configuration over HTTP. Every list operation reads
 * the whole list through getServerListByCache, changes it in memory and writes it back through
 * cacheList. Nothing is held in memory between calls, so the stored JSON is the only shared state.
 * The check flag on each entry marks the selected address, and setTargetAddressToCheck and
 * setAllUrlToUnCheck maintain it. init() must run before requestConfigurationAll, because the HTTP
 * client field stays null until then.
 */
package cn.rongcloud.rce.kit.ui.serverconfig.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.log.RceLog;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServerConfigHelper {

    public final String SERVER_CONFIG = "serverConfig";

    /**
     * Set only by init(); every request reuses this client, and each phase of a call (connect,
     * read, write) times out after 3 seconds.
     */
    private OkHttpClient okHttpClient;

    private ServerConfigHelper() {
    }

    /**
     * Lazy singleton: the holder class is loaded, and the instance built, on the first call, and
     * JVM class initialization makes that one-time construction thread-safe.
     */
    public static ServerConfigHelper getInstance() {
        return ServerConfigHelperHelper.INSTANCE;
    }

    private static class ServerConfigHelperHelper {
        private static final ServerConfigHelper INSTANCE = new ServerConfigHelper();
    }

    public void init() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns false for a null bean or a duplicate address, with a toast for the duplicate. If
     * nothing is cached yet, the address starts a new list.
     */
    public boolean addAddressConfig(Context context, ServerConfigBean serverConfigBean) {
        if (serverConfigBean == null)
            return false;
        // A null result comes from either no stored value or unreadable JSON; both are replaced by
        // an empty list below, so a successful add then overwrites whatever was stored with a
        // one-entry list.
        List<ServerConfigBean> serverConfigBeans = getServerListByCache(context);
        // The first address starts the list.
        if (serverConfigBeans == null) {
            serverConfigBeans = new ArrayList<>();
        }
        {
            Gson gson = new Gson();
            for (int i = 0; i < serverConfigBeans.size(); i++) {
                ServerConfigBean cacheServerConfigBean = serverConfigBeans.get(i);
                String cacheAddressLowerCase = cacheServerConfigBean.getAddress().toLowerCase();
                String newAddressLowerCase = serverConfigBean.getAddress().toLowerCase();
                if (cacheAddressLowerCase.equals(newAddressLowerCase)) {
                    boolean selectStatus = cacheServerConfigBean.isCheck();
                    Toast.makeText(context, context.getString(R.string.server_add_url_already_exists), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            serverConfigBeans.add(serverConfigBean);
            // Orders entries by getAddressAddTemp, largest first; for example values 5, 9, 7 end
            // up as 9, 7, 5.
            Collections.sort(serverConfigBeans, new Comparator<ServerConfigBean>() {
                @Override
                public int compare(ServerConfigBean o1, ServerConfigBean o2) {
                    if (o1.getAddressAddTemp() > o2.getAddressAddTemp())
                        return -1;
                    else
                        return 1;
                }
            });
            // Persists the sorted list, replacing the stored JSON wholesale.
            cacheList(context, serverConfigBeans);
        }
        // 成功
        return true;
    }

    /**
     * @param address 服务地址，如 https://127.0.0.1:9000/
     */
    public boolean removeAddressConfig(Context context, String address) {
        // Delegates with isAddCallRemove false, so the last remaining address cannot be removed
        // through this overload.
        return removeAddressConfig(context, address, false);
    }

    /**
     * @param address 服务地址，如 https://127.0.0.1:9000/
     * @param isAddCallRemove 为 true 时允许删除最后一条地址
     */
    public boolean removeAddressConfig(Context context, String address, boolean isAddCallRemove) {
        if (context == null) {
            RceLog.i("ServerConfigHelper.getInstance().removeAddressConfig", "context is null");
            return false;
        }
        List<ServerConfigBean> serverConfigBeans = getServerListByCache(context);
        if (serverConfigBeans != null) {
            // The size check runs before any matching: with one stored entry, or an empty stored
            // list, and isAddCallRemove false, the call refuses with a toast even if the address
            // is not in the list.
            if (serverConfigBeans.size() <= 1 && !isAddCallRemove) {
                Toast.makeText(context, context.getString(R.string.server_del_last_no_delete), Toast.LENGTH_SHORT).show();
                return false;
            }
            Gson gson = new Gson();
            Iterator<ServerConfigBean> iterator = serverConfigBeans.iterator();
            while (iterator.hasNext()) {
                ServerConfigBean serverConfigBean = iterator.next();
                // Exact, case-sensitive comparison, unlike the lowercase check in
                // addAddressConfig; every matching entry is removed, and true is returned even
                // when none matched.
                if (serverConfigBean.getAddress().equals(address)) {
                    iterator.remove();
                }
            }
            cacheList(context, serverConfigBeans);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when the key is missing or empty, or when the JSON can't be parsed; otherwise
     * the parsed list, which is empty for a stored "[]". Each call yields fresh objects, so
     * changes reach storage only through cacheList.
     */
    public List<ServerConfigBean> getServerListByCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RceSp", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString(SERVER_CONFIG, "");
        if (!jsonStr.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ServerConfigBean>>() {
            }.getType();
            List<ServerConfigBean> serverConfigBeans;
            try {
                serverConfigBeans = gson.fromJson(jsonStr, type);
                if (serverConfigBeans != null && serverConfigBeans.size() > 0) {
                    for (int i = 0; i < serverConfigBeans.size(); i++) {
                        ServerConfigBean serverConfigBean = serverConfigBeans.get(i);
                        boolean selectStatus = serverConfigBean.isCheck();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                serverConfigBeans = null;
            }
            return serverConfigBeans;
        } else {
            return null;
        }
    }

    /**
     * 通过地址获得对应当前的选中状态。
     *
     * @param address 服务地址
     */
    public boolean urlStatusIsCheck(Context context, String address) {
        // False for a null or empty address, for no stored list, and for an address with no exact
        // match; otherwise the check flag of the first matching entry.
        boolean result = false;
        if (address == null || address.isEmpty()) return result;

        List<ServerConfigBean> serverConfigBeans = getServerListByCache(context);
        if (serverConfigBeans != null && serverConfigBeans.size() > 0) {
            for (int i = 0; i < serverConfigBeans.size(); i++) {
                ServerConfigBean serverConfigBean = serverConfigBeans.get(i);
                if (serverConfigBean.getAddress().equals(address)) {
                    return serverConfigBean.isCheck();
                }
            }
        }
        return result;
    }

    /**
     * Clears the check flag on every entry and writes the list back; does nothing when no list or
     * an empty list is stored.
     */
    public void setAllUrlToUnCheck(Context context) {
        List<ServerConfigBean> serverConfigBeans = getServerListByCache(context);
        if (serverConfigBeans != null && serverConfigBeans.size() > 0) {
            for (int i = 0; i < serverConfigBeans.size(); i++) {
                ServerConfigBean serverConfigBean = serverConfigBeans.get(i);
                if (serverConfigBean.isCheck()) {
                    serverConfigBean.setCheck(false);
                }
            }
            cacheList(context, serverConfigBeans);
        }
    }

    public void requestConfigurationAll(String address, CallBackConfigurationAllResult callBackConfigurationAllResult) {
        String url = address + "/configuration/all";
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // onFailure calls onError directly on the OkHttp worker thread, while onResponse posts to
        // the UI handler; code in onError that touches views has to switch threads itself.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callBackConfigurationAllResult != null) {
                    callBackConfigurationAllResult.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //这里是由OkHttp分配的线程，如果要处理Ui需要切主线程
                TaskManager.getInstance().getUiHandler().post(() -> {
                    if (callBackConfigurationAllResult != null) {
                        try {
                            callBackConfigurationAllResult.onSuccess(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Callback for requestConfigurationAll; onSuccess runs on the UI thread and receives any HTTP
     * response, whatever its status code, while onError covers transport failures.
     */
    public interface CallBackConfigurationAllResult {
        void onError(Exception e);
        void onSuccess(Response response) throws IOException;
    }

    /**
     * Sets the check flag on every entry whose address equals the argument and clears it on all
     * others, persists, and returns the updated list (null if nothing is stored). An address not
     * in the list leaves every entry unchecked.
     */
    public List<ServerConfigBean> setTargetAddressToCheck(Context context, String address) {
        List<ServerConfigBean> serverConfigBeans = getServerListByCache(context);
        if (serverConfigBeans != null && serverConfigBeans.size() > 0) {
            for (int i = 0; i < serverConfigBeans.size(); i++) {
                ServerConfigBean serverConfigBean = serverConfigBeans.get(i);
                serverConfigBean.setCheck(serverConfigBean.getAddress().equals(address));
            }
            cacheList(context, serverConfigBeans);
        }
        return serverConfigBeans;
    }

    /**
     * Serializes the whole list with Gson and writes it with commit(), which blocks until the
     * write finishes and returns whether it succeeded.
     */
    public boolean cacheList(Context context, List<ServerConfigBean> serverConfigBeans) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences("RceSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPreference = sharedPreferences.edit();
        editPreference.putString(SERVER_CONFIG, gson.toJson(serverConfigBeans));
        return editPreference.commit();
    }

}
