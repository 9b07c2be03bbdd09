/*
 * Shows a contact's note images, passed as URLs in the launching intent, in a swipeable pager with
 * a page counter. A bottom popup opened from the action bar can save the current image to public
 * storage after a storage permission check. It can also delete the image: the remaining list is
 * posted for targetId, and only on success is the adapter refreshed and the list marked changed.
 * Back navigation then hands the adapter's list back as a RESULT_OK extra. Network subscriptions
 * go into one shared container that is cleared in onDestroy.
 */
package cn.rongcloud.contact;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.UserNotePop;

import com.bumptech.glide.Glide;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.utils.ExecutorHelper;
import io.rong.imkit.utils.KitStorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UserNotesDetailActivity extends BaseActivity {

    private ViewPager2 viewpager2;

    private String targetId;

    private int position;

    private ArrayList<String> urls;

    /**
     * Denominator of the counter text; stays 0 when the intent carries no urls list.
     */
    private int imgSize = 0;

    /**
     * Index of the page on screen, set only by the page-change callback; while it is still -1,
     * showMorePop does nothing.
     */
    private int currIndex = -1;

    /**
     * 图片列表是否已修改，修改后返回时把新列表带回
     */
    private boolean bChange = false;

    private NotesAdapter mNotesAdapter;

    private TextView tv_page;

    protected Dialog loadingDialog;

    private CompositeDisposable mDisposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_user_notes);

        // Created once and reused by showLoading and cancelLoadDialog, so those two never build a
        // new dialog.
        loadingDialog = MyDialogUtilKt.createLoadingDialog(this, "请稍候...");

        targetId = getIntent().getStringExtra("targetId");
        position = getIntent().getIntExtra("position", 0);
        urls = getIntent().getStringArrayListExtra("urls");
        // The list extra is null when the caller sent none, which leaves imgSize at 0.
        if (null != urls) {
            imgSize = urls.size();
        }


        tv_page = findViewById(R.id.tv_page);
        findViewById(R.id.action_bar_divider).setVisibility(View.GONE);

        viewpager2 = findViewById(R.id.viewpager2);
        // Keeps currIndex and the counter in step with the visible page; selecting index 2 of 5
        // images shows "3/5".
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                tv_page.setText((currIndex + 1) + "/" + imgSize);
            }
        });

        mNotesAdapter = new NotesAdapter();
        mNotesAdapter.setOnItemClickListener(new NotesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // A tap on an image closes the screen, debounced so repeated taps fire once.
                ActionDebounceUtilKt.actionDebounceHandle(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        onBackPressed();
                        return null;
                    }
                });
            }
        });
        mNotesAdapter.reSetList(urls);
        viewpager2.setAdapter(mNotesAdapter);
        // False jumps straight to the starting index from the intent without a scroll animation.
        viewpager2.setCurrentItem(position, false);
    }


    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_title_user_notes);
        ImageView rce_img_back = view.findViewById(R.id.rce_img_back);
        ImageView imgbtn_nav_option_a = view.findViewById(R.id.imgbtn_nav_option_a);
        rce_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                onBackPressed();
            }
        });
        imgbtn_nav_option_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                showMorePop();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Only a successful delete sets the flag, so an unchanged list takes the default back
        // behaviour and returns no result.
        if (bChange) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("urls", mNotesAdapter.getDate());
            setResult(RESULT_OK, intent);
            finish();
        } else super.onBackPressed();
    }

    private void showMorePop() {
        // Returns when no page has been selected yet or the index is past the end of the adapter.
        if (currIndex < 0 || mNotesAdapter.getItemCount() <= currIndex) return;

        CommonPopUtil.showCommonBottomPop(this, new UserNotePop(this, new UserNotePop.NotePopBack() {
            @Override
            public void onSave() {
                String url = mNotesAdapter.getItem(currIndex);

                if (TextUtils.isEmpty(url)) {
                    MyToastUtil.show("保存失败");
                    return;
                }

                MyPermissionUtilsKt.checkAndRequestPermission(UserNotesDetailActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The save runs only from the permission callback, after the two storage
                        // permissions are checked.
                        sava(url);

                        return null;
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

            }

            @Override
            public void onDelete() {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(mNotesAdapter.getDate());
                // Removes by index, since currIndex is an int, and works on a copy so the adapter
                // keeps its list until the post succeeds.
                list.remove(currIndex);

                deleteReal(list);

            }
        }));

    }

    private void deleteReal(ArrayList<String> list) {
        showLoading();

        addDispose(GkfwtcTask.getInstance().postFriendsPhoto(targetId, list, new OnSuccessAndFaultObserver<>(new OnLoadDataListener<Object>() {
            @Override
            public void onSuccess(Object e) {
                cancelLoadDialog();

                bChange = true;

                // Deleting one of 4 images gives 3, and the counter is rebuilt from the unchanged
                // currIndex against the new size.
                imgSize = list.size();
                tv_page.setText((currIndex + 1) + "/" + imgSize);
                mNotesAdapter.reSetList(list);

                // When the last image is deleted the screen closes at once, returning the empty
                // list through the changed-list branch of onBackPressed.
                if (imgSize <= 0) onBackPressed();
            }

            @Override
            public void onFailure(String msg, boolean isNetWorkError) {
                // On failure only the dialog is dismissed; the adapter, the count and bChange keep
                // their previous values.
                cancelLoadDialog();

            }
        })));
    }


    private void sava(String url) {
        ExecutorHelper.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Blocks the disk IO thread for at most 10 seconds while Glide fetches the
                    // image as a file; any exception, including a timeout, leaves file null.
                    file = Glide.with(UserNotesDetailActivity.this).asFile().load(url).submit().get(10, TimeUnit.SECONDS);
                } catch (Exception e) {
                }

                // The save counts as a success only when the file was fetched, still exists and
                // was copied to the public image directory.
                final String toast = file != null && file.exists() && KitStorageUtils.saveMediaToPublicDir(UserNotesDetailActivity.this, file, "image") ? "保存成功" : "保存失败";

                // The toast is posted to the main thread because this code runs on the IO thread.
                ExecutorHelper.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        MyToastUtil.show(toast);
                    }
                });

            }
        });

    }


    @Override
    protected void onDestroy() {
        releaseDispose();
        super.onDestroy();
    }

    public void cancelLoadDialog() {
        // Skipped while the activity is finishing.
        if (!isFinishing())
            loadingDialog.dismiss();
    }
    /**
     * 显示加载中dialog
     */
    public void showLoading() {
        // Not shown again if it is already visible, so overlapping calls share one dialog.
        if (!isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void addDispose(Disposable d) {
        // The container is created on first use, so releaseDispose must tolerate null.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(d);
    }

    public void releaseDispose() {
        if (mDisposables != null) {
            // clear disposes every pending request but leaves the container able to take new ones.
            mDisposables.clear();
        }
    }
}
