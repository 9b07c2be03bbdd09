/*
 * Shows the user's mistake library as a pull-to-refresh list, optionally with a bottom banner ad.
 * onCreate links the view model's navigator to this activity, builds the list and adapter, then
 * asks MistakesLibraryViewModel for data. Its refreshUI and error callbacks end any running pull
 * refresh through the saved frame. mList is owned here and handed to MistakeLibAdapter, so each
 * refresh rebuilds it in place and then resets the adapter.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakesLibraryBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.mistakes.adapter.MistakeLibAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.widget.refreshlib.HomePagerPtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MistakesLibActivity extends BaseActivity<ActivityMistakesLibraryBinding, MistakesLibraryViewModel> implements MistakesLibNavigator {
    /****下拉刷新控件布局**/
    private PtrFrameLayout mFrame;
    /****错题数据集合**/
    private List<MistakeEntity.ListBean> mList;
    /****数据适配器**/
    private MistakeLibAdapter mAdapters;

    /**
     * @method : 启动当前Activity
     */
    public static void runActivity(Context context) {
        // The intent is explicit and carries no extras, since the screen loads its own data on
        // creation.
        Intent intent = new Intent(context, MistakesLibActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator has to be set before requestData so the view model's callbacks can reach
        // this activity.
        mViewModel.setNavigator(this);
        //添加窗体Banner广告
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            // The banner observer attached depends on the configured vendor code, and any other
            // code adds no banner. The observer is registered on this activity's lifecycle.
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(this, "YOUR_BANNER_AD_ID",
                        mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "YOUR_FUSION_AD_APP_ID",
                        mDataBinding.gyxxLayoutAdBottom));
            }
        }
        //点击事件
        mDataBinding.mistakesLibraryTittleBar.getBackLayout().
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        //初始化界面
        initLayout();
        //请求错题数据
        mViewModel.requestData();
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelMistakesLibrary;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mistakes_library;
    }

    @Override
    protected MistakesLibraryViewModel createViewModel() {
        return new MistakesLibraryViewModel(getApplication());
    }

    /**
     * 初始化所有Layout布局
     **/
    private void initLayout() {
        //初始化错题相关界面
        mDataBinding.mistakesLibraryRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // The cast holds because mList was just created as an ArrayList. The same list object is
        // later refilled by refreshUI and passed again to resetDate.
        mAdapters = new MistakeLibAdapter(this, (ArrayList<MistakeEntity.ListBean>) mList);
        mDataBinding.mistakesLibraryRecycleView.setAdapter(mAdapters);
        mDataBinding.mistakesLibraryGlobalRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses the RecyclerView instead of the content argument, so a pull
                // starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mDataBinding.mistakesLibraryRecycleView, header);
            }

            // Saving the frame in onRefreshBegin lets refreshComplete stop the spinner later.
            // Until the first pull, mFrame stays null.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //更改当前成员下拉滑动控件值
                mFrame = frame;
                //请求错题数据
                mViewModel.requestData();
            }
        });
        // Passing false keeps horizontal finger movement from disabling the pull gesture.
        mDataBinding.mistakesLibraryGlobalRefresh.disableWhenHorizontalMove(false);
        HomePagerPtrHeader headerForIM = (HomePagerPtrHeader) mDataBinding.mistakesLibraryGlobalRefresh.getHeaderView();
        headerForIM.setListener(new HomePagerPtrHeader.HomePagerPtrHeaderScrollListener() {
            @Override
            public void scroll(int mCurrentPos) {
            }
        });
    }

    /**
     * @method : 刷新结束
     **/
    private void refreshComplete() {
        if (mFrame != null) {
            // Posting to the frame's queue ends the refresh after the current work on its thread.
            // Nothing happens if no pull has ever started.
            mFrame.post(new Runnable() {
                public void run() {
                    mFrame.refreshComplete();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果有视图时在进行自动刷新
        if (mFrame != null) {
            // mFrame is set only by a pull, so the first onResume after onCreate sends no second
            // request. After the user has pulled once, each return to this screen reloads the
            // list.
            mViewModel.requestData();
        }
    }

    /**
     * @method : 刷新UI界面
     */
    @Override
    public void refreshUI(MistakeEntity dataBean) {
        //结束下拉刷新
        refreshComplete();
        //清空数据
        mList.clear();
        //首先添加个头部Item
        MistakeEntity.ListBean header = new MistakeEntity.ListBean();
        // Type -1 marks a synthetic header row that carries only the total count, always at index
        // 0. For example, a total of 5 with three items gives four rows: the header, then the
        // three items.
        header.setType(-1);
        header.setTotal(dataBean.getTotal());
        mList.add(header);
        //判断是否有错题进行遍历添加
        List<MistakeEntity.ListBean> itemList = dataBean.getList();
        // When listIsEmpty reports the item list empty, only the header row remains, so the total
        // is still shown.
        if (!GlobalTools.listIsEmpty(itemList)) {
            mList.addAll(itemList);
        }
        //重置适配器数据
        mAdapters.resetDate(mList);
    }

    /**
     * @method : 数据请求失败
     */
    @Override
    public void error() {
        //结束下拉刷新
        refreshComplete();
    }
}
