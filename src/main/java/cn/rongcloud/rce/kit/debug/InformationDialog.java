/*
 * Builds a debug dialog that shows one kind of diagnostic information as a list of text rows,
 * chosen by the type passed to the constructor. The constructor sets up a ListView over mData with
 * a waiting message as its empty view, then calls one init method, which fills mData and refreshes
 * the adapter. Server info arrives later through serverInfoCallback, which either appends rows on
 * the UI thread or swaps the waiting text for an error text. The other types fill the list at once
 * from CacheTask, shared preferences or the package manager.
 */
package cn.rongcloud.rce.kit.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.ServerInfo;

import com.blankj.utilcode.util.TimeUtils;
import com.dorvarex.lib.apm.utils.ChannelUtil;

import java.util.ArrayList;

/**
 * @class describe 关于调试
 */

public class InformationDialog extends AlertDialog {


	/**
	 * Type codes accepted by the constructor; a value outside 0 to 4 matches no case, so the list
	 * stays empty and the waiting text stays visible.
	 */
	public static final int TYPE_SERVER_INFO = 0;
	public static final int TYPE_APP_KEY_INFO = 1;
	public static final int TYPE_APP_VERSION_INFO = 2;
	public static final int TYPE_AMAP_APPKEY_INFO = 3;

	/**
	 * Rows shown by the list, one string per row; only the init methods and the server callback
	 * add to it, each followed by notifyDataSetChanged.
	 */
	private ArrayList<String> mData = new ArrayList<>();
	private LayoutInflater mInflater;
	private TextView mEmptyView;
	private ListView mListView;

	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated only when convertView is null, and its holder
			// is kept in the view tag so a reused row skips the view lookups.
			ViewHoder hoder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.rc_item_debug_text, parent, false);
				hoder = new ViewHoder(convertView);
				convertView.setTag(hoder);
			} else {
				hoder = (ViewHoder) convertView.getTag();
			}

			hoder.getTextView().setText(mData.get(position));
			return convertView;
		}

		// Caches the title TextView of one row and hides that row's divider once, when the row is
		// first inflated.
		class ViewHoder {
			private TextView textView;

			public TextView getTextView() {
				return textView;
			}

			ViewHoder(View v) {
				this.v = v;
				v.findViewById(R.id.rce_divider_2).setVisibility(View.GONE);
				textView = v.findViewById(R.id.title);
			}

			private View v;


		}
	};

	private SimpleResultCallback<ServerInfo> serverInfoCallback = new SimpleResultCallback<ServerInfo>() {
		@Override
		public void onFailOnUiThread(RceErrorCode errorCode) {
			super.onFailOnUiThread(errorCode);
			// Replaces the waiting text so a failed request does not look like one still in
			// progress; the list stays empty, so this view stays shown.
			if (mEmptyView != null) {
				mEmptyView.setText(R.string.rce_about_debug_error);
			}
		}

		@Override
		public void onSuccessOnUiThread(ServerInfo serverInfo) {
			// Three rows per successful reply; once they are added the list is no longer empty and
			// the empty view is hidden.
			mData.add("Version: " + serverInfo.getVersion());
			mData.add("Branch: " + serverInfo.getBranch());
			mData.add("BuildTime: " + serverInfo.getBuildTime());
			mAdapter.notifyDataSetChanged();
		}
	};

	public InformationDialog(Context context, int type) {
		super(context);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mEmptyView = new TextView(context);
		mEmptyView.setText(R.string.rce_about_debug_wait);
		mListView = new ListView(context);
		mListView.setDividerHeight(0);
		mListView.setAdapter(mAdapter);
		FrameLayout layout = new FrameLayout(context);
		layout.addView(mEmptyView);
		layout.addView(mListView);
		// The ListView shows mEmptyView while mData is empty and hides it once rows exist; both
		// sit in the same FrameLayout so they cover the same area.
		mListView.setEmptyView(mEmptyView);
		setView(layout);

		setButton(BUTTON_POSITIVE, context.getResources().getString(R.string.rce_OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		});

		switch (type) {
			case TYPE_SERVER_INFO:
				initServerInfo();
				break;
			case TYPE_APP_KEY_INFO:
				initAppKeyInfo();
				break;
			case TYPE_APP_VERSION_INFO:
				initAppVersionInfo();
				break;
			case TYPE_AMAP_APPKEY_INFO:
				initAMapAppKeyInfo();
				break;
			case TYPE_APPLICATION_ID_INFO:
				initApplicationId();
				break;
		}
	}

	/**
	 * Declared after the constructor but still usable in its switch, since it is a compile-time
	 * constant.
	 */
	public static final int TYPE_APPLICATION_ID_INFO = 4;

	private void initApplicationId() {
		setTitle(R.string.rce_about_debug_application_id);
		SharedPreferences sp = getContext().getSharedPreferences("RceSp", Context.MODE_PRIVATE);
		// A missing preference gives an empty string, which still adds one blank row and so hides
		// the waiting text.
		String appKey = sp.getString("applicationId", "");
		mData.add(appKey);
		mAdapter.notifyDataSetChanged();
	}


	private void initAppKeyInfo() {
		setTitle(R.string.rce_about_debug_app_key);
		mData.add("RCE: " + CacheTask.getInstance().getAppKey());
		mData.add("Umeng: " + "YOUR_UMENG_APP_KEY");
		mAdapter.notifyDataSetChanged();
	}

	private void initAMapAppKeyInfo() {
		setTitle(R.string.rce_about_debug_amap_app_key);
		SharedPreferences sp = getContext().getSharedPreferences("RceSp", Context.MODE_PRIVATE);
		String amapAppKey = sp.getString("amapAppkey", "");
		mData.add(amapAppKey);
		mAdapter.notifyDataSetChanged();
	}

	private void initAppVersionInfo() {
		setTitle(R.string.rce_about_debug_app_version);
		try {
			// Flag 0 asks for no extra package details; if the lookup fails the five package rows
			// are skipped, but the channel row below is still added.
			PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			mData.add("VersionName: " + packageInfo.versionName);
			mData.add("VersionCode: " + packageInfo.versionCode);
			mData.add("PackageName: " + packageInfo.packageName);
			mData.add("firstInstallTime: " + TimeUtils.millis2String(packageInfo.firstInstallTime));
			mData.add("LastUpdateTime: " + TimeUtils.millis2String(packageInfo.lastUpdateTime));

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mData.add("ChannelName: " + ChannelUtil.getCurrentChannelUtil());
		mAdapter.notifyDataSetChanged();
	}

	private void initServerInfo() {
		setTitle(R.string.rce_about_debug_server_version);
		// Rows are added later by serverInfoCallback; until then the list is empty and shows the
		// waiting text.
		AuthTask.getInstance().getServerInfo(serverInfoCallback);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		serverInfoCallback = null;
	}


}
