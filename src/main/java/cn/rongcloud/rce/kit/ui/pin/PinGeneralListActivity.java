/*
 * Provides a reusable list screen: a title bar with back and option controls, and a ListView whose
 * rows show a portrait, a title, an optional subtitle and an optional delete icon. Callers supply
 * rows through notifyDataSetChange, turn the delete icons on with setShowDeleteView and receive
 * row taps through an OnItemClickListener. Back, option and delete taps go to public methods that
 * do nothing in this class. For a row whose title is an image file name, the picture comes from a
 * network-isolation check, then a local attachment file, then a remote load.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表页，可设置标题、是否显示删除图标、列表数据以及列表点击事件
 */
public class PinGeneralListActivity extends BaseActivity {
    private ImageView backView;
    private TextView title, optionView;
    private ListView listView;
    private PinGeneralListAdapter listAdapter;
    private boolean isShowDeleteView;
    /**
     * Row taps are ignored while this is null.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Called with the model of the tapped row.
     */
    interface OnItemClickListener {
        void onListItemClickListener(ListItemModel itemModel);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pin_general_list);
        // The adapter starts with an empty list, so no rows show until notifyDataSetChange is
        // called.
        listView = findViewById(R.id.rce_lv_pin_general_list);
        listAdapter = new PinGeneralListAdapter();
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // title and optionView are only assigned here; setTitleView and setOptionVisibility use
        // them, so calling those before onCreateActionBar has run would hit null fields.
        View rootView = actionBar.setActionBar(R.layout.rce_activity_pin_general_list_title_bar);
        backView = rootView.findViewById(R.id.rce_iv_pin_receiver_list_back);
        title = (TextView) rootView.findViewById(R.id.rce_tv_pin_general_title);
        optionView = (TextView) rootView.findViewById(R.id.rce_tv_pin_receiver_list_add);
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOptionClickEvent();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackClickEvent();
            }
        });
    }


    public void setTitleView(String titleView) {
        title.setText(titleView);
    }

    public void setOptionVisibility(int visibility) {
        optionView.setVisibility(visibility);
    }


    public boolean isShowDeleteView() {
        return isShowDeleteView;
    }

    public void setShowDeleteView(boolean showDeleteView) {
        // Read each time a row binds, so rows already on screen change only after the adapter is
        // notified.
        isShowDeleteView = showDeleteView;
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        ImageView portraitView;
        TextView nameTextView;
        TextView subtitleView;
        ImageView deleteView;
    }

    /**
     * Looks for a file named by the title in the attachment download directory and decodes it
     * scaled to rce_dimen_size_60 in both directions. Returns false when the file is absent or any
     * exception is thrown, and the caller then falls back to a remote load.
     */
    private boolean loadAttachFromFile(String title, ImageView ivPortrait) {
        boolean loadSuccess = false;
        try {
            File file = new File(FileUtils.getAttachDownloadDir(this), title);
            if (file.exists()) {
                Bitmap bitmap = FileUtils.decodeBitmapFromFile(file.getPath(), (int) getResources().getDimension(R.dimen.rce_dimen_size_60), (int) getResources().getDimension(R.dimen.rce_dimen_size_60));
                ivPortrait.setImageBitmap(bitmap);
                loadSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadSuccess;
    }

    /**
     * Keeps the caller's list object itself rather than a copy; the list must not be null, because
     * getCount calls size on it.
     */
    public void notifyDataSetChange(List<ListItemModel> modelList) {
        listAdapter.setModelList(modelList);
        listAdapter.notifyDataSetChanged();
    }

    private class PinGeneralListAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount is 0 before any data is set.
         */
        private List<ListItemModel> modelList = new ArrayList<>();

        public void setModelList(List<ListItemModel> modelList) {
            this.modelList = modelList;
        }

        public List<ListItemModel> getModelList() {
            return modelList;
        }

        public PinGeneralListAdapter() {
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag; a new row is inflated against
            // the parent without being attached, so its layout params apply.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(PinGeneralListActivity.this).inflate(R.layout.rce_adapter_pin_general_list_item, parent, false);
                holder = new ViewHolder();
                holder.portraitView = convertView.findViewById(R.id.rce_ad_item_pin_general_portrait);
                holder.nameTextView = convertView.findViewById(R.id.rce_tv_pin_general_title);
                holder.subtitleView = convertView.findViewById(R.id.rce_tv_pin_general_subtitle);
                holder.deleteView = convertView.findViewById(R.id.iv_pin_delete_receiver);
                convertView.setTag(holder);
            }
            bindView(position, holder);
            return convertView;
        }

        private void bindView(int position, ViewHolder holder) {
            final ListItemModel model = modelList.get(position);

            // Image titles try, in order: a grey placeholder when the isolation check intercepts,
            // then the local attachment file, then a remote load of the URL returned by the check
            // rather than the raw one.
            if (FileUtils.isImageFile(model.getTitle())) {
                NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(model.getPortraitUrl());
                // A remote load still pending from the row's earlier item would otherwise land over
                // the picture set below.
                Glide.with(PinGeneralListActivity.this).clear(holder.portraitView);
                if (result.isIntercept()) {
                    holder.portraitView.setImageDrawable(ContextCompat.getDrawable(holder.portraitView.getContext(), R.drawable.rce_fg_grey_isolation));
                } else if (!loadAttachFromFile(model.getTitle(), holder.portraitView)) {
                    RceGlideManager.getInstance().loadPortrait(result.getUrl(), holder.portraitView, model.getDefaultIcon());
                }
            } else {
                // Other titles load the portrait URL directly, with the model's default icon as
                // the placeholder.
                RceGlideManager.getInstance().loadPortrait(model.getPortraitUrl(), holder.portraitView, model.getDefaultIcon());
            }

            holder.nameTextView.setText(model.getTitle());

            if (isShowDeleteView()) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled row's delete icon acts on the
            // model it now shows.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDeleteOnClick(model);
                }
            });
            // A null or empty subtitle hides its view.
            if (TextUtils.isEmpty(model.getSubtitle())) {
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(model.getSubtitle());
            }
            // The same list-wide listener is set again on every bind; it reads modelList when the
            // tap happens, so it follows whatever list is current.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClickListener != null) {
                        itemClickListener.onListItemClickListener(modelList.get(position));
                    }
                }
            });
        }
    }

    /**
     * These three methods do nothing here; a subclass can override them to act on back, option and
     * delete taps.
     */
    public void setBackClickEvent() {

    }

    public void setOptionClickEvent() {

    }

    public void setDeleteOnClick(ListItemModel model) {

    }

    /**
     * One row of the list: title (a file name for attachments: an image name shows the picture itself), subtitle
     * (hidden when empty), portrait address, the icon shown until (or instead of) it loads, and, for attachment
     * lists, the attachment itself.
     */
    public static class ListItemModel {
        private String title;
        private String subtitle;
        private String portraitUrl;
        private int defaultIcon;
        private cn.rongcloud.rce.lib.model.PinAttachmentInfo attachmentInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public cn.rongcloud.rce.lib.model.PinAttachmentInfo getAttachmentInfo() {
            return attachmentInfo;
        }

        public void setAttachmentInfo(cn.rongcloud.rce.lib.model.PinAttachmentInfo attachmentInfo) {
            this.attachmentInfo = attachmentInfo;
        }
    }
}
