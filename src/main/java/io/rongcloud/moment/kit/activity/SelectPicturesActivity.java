/*
 * Lets the user pick device images from a three-column grid, filter the grid by folder through a
 * popup list, open a preview, and return the chosen URIs in the order they were checked.
 * initAdapter clears the two static collections, and then updatePictureItems reads MediaStore to
 * fill mItemMap per folder and under ALL_IMAGES_HASH_KEY, and builds the album list from it. Check
 * events from the grid update the button labels and orderCheckedList. The preview screen is
 * started for a result: OK finishes with the current selection, while a cancel re-reads check
 * states from the map. Both collections are static, so they outlive any single instance.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.ShowAlbumsAdapter;
import io.rongcloud.moment.kit.adapter.ShowImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPicturesActivity extends BaseActivity implements View.OnClickListener,
        ShowImageAdapter.OnItemCheckChangedListener, ShowImageAdapter.OnItemClickListener,
        ShowAlbumsAdapter.OnItemClickListener {

    private static final String TAG = "SelectPicturesActivity";

    /**
     * Maps a folder name to the images found in it, plus ALL_IMAGES_HASH_KEY to every image; the
     * lists under the folder keys share their ImageModule objects with the all-images list, so a
     * check state set through one list shows in the other.
     */
    public static Map<String, List<ShowImageAdapter.ImageModule>> mItemMap = new HashMap<>();
    public static final String ALL_IMAGES_HASH_KEY = "all_images";
    /**
     * Holds the URIs of checked images in the order they were checked, with no duplicates; this
     * order, not grid order, is what gets returned.
     */
    public static ArrayList<String> orderCheckedList = new ArrayList<>();

    private static final int REQUEST_CODE_PREVIEW_PIC = 100;

    private ShowImageAdapter mImageAdapter;
    private ShowAlbumsAdapter mAlbumAdapter;
    private RecyclerView mRecyclerView;
    private TextView mSelectAlbums;
    private TextView mActionBarTitle;
    private View mBack;
    private TextView mOptionButton;
    private TextView tvPreview;

    private ArrayList<ShowAlbumsAdapter.AlbumDetail> mAlbumDetails = new ArrayList<>();
    private List<ShowImageAdapter.ImageModule> mImageAll = new ArrayList<>();
    private PopupWindow mPopWindow;


    private View mBottomBar;
    private GridLayoutManager mGridLayoutManager;

    private int maxCount;

    private List<String> mCatalogList = new ArrayList<>();

    /**
     * Names the mItemMap entry currently shown in the grid; it is sent to the preview together
     * with the clicked position.
     */
    private String mCurrentAlbumKey = ALL_IMAGES_HASH_KEY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcm_activity_select_pictures);

        mRecyclerView = findViewById(R.id.recycle_view);
        mSelectAlbums = findViewById(R.id.select_albums);
        mActionBarTitle = findViewById(R.id.title);
        mOptionButton = findViewById(R.id.text_view_action);
        mBottomBar = findViewById(R.id.bottom_bar);
        mBottomBar.setOnClickListener(this);
        mBack = findViewById(R.id.back);
        tvPreview = findViewById(R.id.preview);
        tvPreview.setTextColor(getResources().getColorStateList(R.color.rcm_select_color_preview));
        tvPreview.setText(getResources().getString(R.string.rc_picture_preview_zero));
        tvPreview.setEnabled(false);
        tvPreview.setOnClickListener(this);

        mActionBarTitle.setText(R.string.rc_picture);
        mOptionButton.setText(R.string.rc_complete);
        mOptionButton.setVisibility(View.VISIBLE);
        mOptionButton.setOnClickListener(this);
        mSelectAlbums.setOnClickListener(this);
        mBack.setOnClickListener(this);

        initPopWindow();
        initAdapter();
    }

    private void initPopWindow() {
        mPopWindow = new PopupWindow();
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
    }

    private void initAdapter() {
        // Both static collections are reset first, because they may still hold data from an
        // earlier use of this screen.
        mItemMap.clear();
        orderCheckedList.clear();

        mGridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        //关闭条目变更动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mImageAdapter = new ShowImageAdapter(mImageAll, this, mRecyclerView);
        // The maximum number of checks defaults to 9 when the caller passes no "max_checked_size".
        maxCount = getIntent().getIntExtra("max_checked_size", 9);
        mImageAdapter.setMaxCheckedSize(maxCount);
        mRecyclerView.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemCheckedListener(this);
        mImageAdapter.setOnItemClickListener(this);
        mImageAdapter.setSelectMode(true);

        mAlbumAdapter = new ShowAlbumsAdapter(this, mAlbumDetails, this);

        // This needs mImageAdapter to exist already, because the load ends by notifying it.
        updatePictureItems();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            setResult(RESULT_CANCELED);
            // Back always reports a cancel, whatever is checked.
            finish ();
        } else if (v.getId() == R.id.text_view_action) {
            // 完成图片选择
            selectOrderDone();
        } else if (v.getId() == R.id.select_albums) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else {
                popupAlbumsWindow(mBottomBar);
            }
        } else if (v.getId() == R.id.preview) {
            // Without "current_index", this opens the preview in a preview-only mode over the
            // checked images; the button is enabled only while the count is above zero.
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("is_only_preview", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW_PIC);
        } else if (v.getId() == R.id.bottom_bar) {
        }
    }

    private void popupAlbumsWindow(View view) {
        View albumsView = getLayoutInflater().inflate(R.layout.rcm_moment_picture_pop_albums_list, null);
        RecyclerView recyclerView = albumsView.findViewById(R.id.album_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAlbumAdapter);
        View parent = getWindow().getDecorView();
        int w = parent.getWidth();
        // The popup spans the full window width and 80% of its height; for example, a 1080 by 1920
        // decor view gives a 1080 by 1536 popup, anchored at the top.
        int h = (int) (parent.getHeight() * 0.8f);
        albumsView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        // A new content view is inflated on each opening, but the same album adapter is reused, so
        // the album list is not rebuilt.
        mPopWindow.setContentView(albumsView);
        mPopWindow.setWidth(w);
        mPopWindow.setHeight(h);
        int mBottomBarHeight = view.getHeight();
        mPopWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    private void updatePictureItems() {
        // A map that is already filled is not queried again; initAdapter clears it just before
        // this call, so the query runs on each create.
        if (mItemMap.size() != 0) {
            return;
        }
        String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.ImageColumns._ID
        };

        // Rows come newest first by date taken, so both the all-images list and each folder list
        // keep that order, and each album's cover is its newest image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, "datetaken DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // 获取图片的路径
                    String path = cursor.getString(0);
                    if (path != null) {
                        File file = new File(path);
                        int pictureId = cursor.getInt(2);
                        Uri pictureUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictureId + "");
                        ShowImageAdapter.ImageModule imageModule = new ShowImageAdapter.ImageModule(pictureUri.toString());
                        // Only files that exist on disk and are not empty are listed; the grid and
                        // preview use the content URI built from the row id, not the file path.
                        if (file.exists() && file.length() != 0L) {
                            mImageAll.add(imageModule);
                            String key = "/";
                            // The key is the parent folder's name. For
                            // "/storage/emulated/0/DCIM/Camera/a.jpg", the last slash comes before
                            // "a.jpg", the one before that comes before "Camera", and the
                            // substring between them is "Camera". A file directly under "/" keeps
                            // the key "/". A path with no slash goes into the all-images list
                            // only.
                            int index = path.lastIndexOf("/");
                            if (index != -1) {
                                if (index != 0) {
                                    index = path.lastIndexOf("/", index - 1);
                                    key = path.substring(index + 1, path.lastIndexOf("/"));
                                }
                                if (mItemMap.containsKey(key)) {
                                    mItemMap.get(key).add(imageModule);
                                } else {
                                    List<ShowImageAdapter.ImageModule> items = new ArrayList<>();
                                    items.add(imageModule);
                                    mItemMap.put(key, items);
                                    mCatalogList.add(key);
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The all-images entry is added even when empty, so getCheckedModules can always find it
        // after loading.
        mItemMap.put(ALL_IMAGES_HASH_KEY, mImageAll);
        mImageAdapter.notifyDataSetChanged();
        // With no images the album list stays empty, which also avoids calling get(0) on an empty
        // list.
        if (mImageAll.size() == 0) {
            return;
        }
        ShowAlbumsAdapter.AlbumDetail temp = null;
        for (Map.Entry<String, List<ShowImageAdapter.ImageModule>> entry : mItemMap.entrySet()) {
            if (!ALL_IMAGES_HASH_KEY.equals(entry.getKey())) {
                mAlbumDetails.add(new ShowAlbumsAdapter.AlbumDetail(entry.getKey(), String.valueOf(entry.getValue().size()), entry.getValue().get(0).uri, false));
            } else {
                temp = new ShowAlbumsAdapter.AlbumDetail(entry.getKey(), String.valueOf(entry.getValue().size()), entry.getValue().get(0).uri, true);
            }
        }
        if (temp != null) {
            // HashMap iteration order is unspecified, so the all-images entry is set aside and put
            // first, with the folder albums following in hash order.
            mAlbumDetails.add(0, temp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the map is cleared here; orderCheckedList keeps its contents until the next
        // initAdapter.
        mItemMap.clear();
    }

    @Override
    public void OnItemCheckChanged(View itemView, int position, boolean isChecked, int checkedCount, ShowImageAdapter.ImageModule moduleUri) {
        // The count comes from the adapter, while the order list is kept in step with the module's
        // new isChecked value.
        updatePreviewCount(checkedCount);
        updateCheckListOrder(moduleUri);
    }

    /**
     * remove(Object) is used, since uri is a String, so the entry is removed by value, not by
     * index; the contains checks make repeated calls with the same state do nothing.
     */
    public static void updateCheckListOrder(ShowImageAdapter.ImageModule module) {
        if (module.isChecked) {
            if (!orderCheckedList.contains(module.uri)) {
                orderCheckedList.add(module.uri);
            }
        } else {
            if (orderCheckedList.contains(module.uri)) {
                orderCheckedList.remove(module.uri);
            }
        }
    }

    private void updatePreviewCount(int count) {
        String formatStr0 = getResources().getString(R.string.rc_complete_format);
        String formatStr1 = getResources().getString(R.string.rc_picture_preview);
        String formatStr2 = getResources().getString(R.string.rc_picture_preview_zero);
        if (count > 0) {
            mOptionButton.setEnabled(true);
            // For example, with 3 checked and a limit of 9, the complete format is filled with 3
            // and 9, and the preview label with 3.
            mOptionButton.setText(String.format(formatStr0, count, maxCount));
            mOptionButton.setTextColor(getResources().getColor(R.color.rcm_picsel_toolbar_send_text_normal));
            tvPreview.setEnabled(true);
            tvPreview.setText(String.format(formatStr1, count));
        } else {
            mOptionButton.setEnabled(false);
            mOptionButton.setText(getResources().getString(R.string.rc_complete));
            mOptionButton.setTextColor(getResources().getColor(R.color.rcm_picsel_toolbar_send_text_disable));
            tvPreview.setEnabled(false);
            tvPreview.setText(formatStr2);
        }
    }

    @Override
    public void onItemClick(View itemView, int position, ShowImageAdapter.ImageModule module) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        // The position is counted within the album currently shown, so the album key is sent with
        // it.
        intent.putExtra("current_index", position);
        intent.putExtra("max_checked_size", maxCount);
        intent.putExtra("current_album_key", mCurrentAlbumKey);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW_PIC);
    }

    @Override
    public void onItemClick(View itemView, String name) {
        mCurrentAlbumKey = name;
        // The grid is pointed at the chosen folder's list from mItemMap; album names are the same
        // strings used as keys there.
        mImageAdapter.setModuleListData(mItemMap.get(name));
        mImageAdapter.notifyDataSetChanged();
        mPopWindow.dismiss();
        // Only the all-images key is swapped for a localized label; folder names are shown as they
        // stand.
        if (name.equals(ALL_IMAGES_HASH_KEY)) {
            name = getResources().getString(R.string.rc_picture_all);
        }
        mSelectAlbums.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PREVIEW_PIC:
                    selectOrderDone();
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_PREVIEW_PIC:
                    // After a cancelled preview, the grid is redrawn and the count is recomputed
                    // from the module flags in the map, rather than from the last count seen here.
                    mImageAdapter.notifyDataSetChanged();
                    updatePreviewCount(getCheckedCount());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts by scanning the all-images list; it requires mItemMap to hold that entry, which it
     * does only after updatePictureItems and until onDestroy clears the map.
     */
    public static int getCheckedCount() {
        return getCheckedModules().size();
    }

    public static List<ShowImageAdapter.ImageModule> getCheckedModules() {
        List<ShowImageAdapter.ImageModule> list = new ArrayList<>();
        List<ShowImageAdapter.ImageModule> modules = mItemMap.get(ALL_IMAGES_HASH_KEY);
        for (ShowImageAdapter.ImageModule info : modules) {
            if (info.isChecked) {
                list.add(info);
            }
        }
        return list;
    }

    private void selectOrderDone() {
        // The URIs are returned in the order they were checked, not in grid order.
        handleResult(orderCheckedList);
    }

    private void handleResult(ArrayList<String> list) {
        // An empty selection is reported as a cancel, not as OK with an empty list.
        if (list.size() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent intent = new Intent();
            // The caller receives the URI strings under "key_select_images".
            intent.putStringArrayListExtra("key_select_images", list);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
