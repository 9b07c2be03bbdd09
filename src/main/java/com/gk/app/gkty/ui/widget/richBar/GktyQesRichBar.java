/*
 * Hosts the editor's action bar as a vertical LinearLayout that inflates one layout, sends every
 * key to a single click handler and keeps the row values as plain strings. The constructors run
 * initView, so every row starts hidden. bindView must follow before any tap is reported, because
 * onClick and both adapters drop taps while no listener is set. setVpDataList or setReplyFuncList
 * fills the function grid, and setQuickReplyList fills the two reply lists; each sets a flag that
 * callers can read back. showFuncLayout and showQuickReplyLayout keep the two panels exclusive and
 * keep the keys' selected state in step with them.
 */
package com.gk.app.gkty.ui.widget.richBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyOpQuickReplyResult;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichBarMoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar under the question/reply editor: the rows of what the post carries (place, assignee "指派去向",
 * handler "请谁处理", who may see it, linked project), each with a clear button; the bottom keys
 * (voice, picture, quick reply, more); the "more" panel of functions (the module's applet types, or
 * the fixed reply functions) and the quick reply panel (two groups of replies).
 * Row taps and clears go to GktyOnRichBarListener.functionClick ("rich_go_who", "rich_go_who_clear",
 * ...), the place row and the function keys to functionRichBarClick ("region", "voice", "photo",
 * the applet type), a quick reply to funQuickReplyClick. The listener shows the panels: a tap on
 * "more" or "quick reply" only reports "rich_more" / "rich_quick_reply".
 */
public class GktyQesRichBar extends LinearLayout implements View.OnClickListener {

    /**
     * Function keys sit four per row in the grid built in initView, so the twelve reply functions
     * fill three rows.
     */
    private static final int FUNC_SPAN = 4;

    /**
     * Null until bindView runs; while it is null, onClick and the item clicks of both adapters do
     * nothing.
     */
    private GktyOnRichBarListener mListener;
    private int mProjectType;
    private boolean mIsCreate = true;

    /**
     * Set to true by setVpDataList and setQuickReplyList respectively, and never set back to false
     * in this class.
     */
    private boolean mVpDataInitialized = false;
    private boolean qrDataInitialized = false;

    /**
     * Raw row values, without the label prefixes added for display. Setters store null as an empty
     * string, so the getters never return null.
     */
    private String mRegion = "";
    private String mGoWho = "";
    private String mChuliren = "";
    private String mAuthority = "";
    private String mRelevancyProject = "";

    private View llRegion, llGoWho, llChuliren, llAuthority, llRelevancyProject;
    private TextView tvRegion, tvGoWho, tvChuliren, tvAuthority, tvRelevancyProject;
    private ImageView ivMore, ivQuickReply;
    private View funcLayout, quickReplyLayout;
    private RecyclerView funcRv, quickReplyRv1, quickReplyRv2;
    private TextView quickReplyTitle1, quickReplyTitle2;

    /**
     * Rebuilt on every setVpDataList call. The adapter receives a copy, so clearing this list
     * later does not change what an adapter that is already set shows.
     */
    private final ArrayList<RichBarMoreBean> funcList = new ArrayList<>();

    public GktyQesRichBar(Context context) {
        this(context, null);
    }

    public GktyQesRichBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the bar is inflated and its rows are hidden before any
     * setter or bindView can run.
     */
    public GktyQesRichBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied;
        // addView below gives the root this LinearLayout's default layout parameters.
        View bar = LayoutInflater.from(getContext()).inflate(R.layout.gkty_rich_qes_bar, null);
        llRegion = bar.findViewById(R.id.ll_region);
        llGoWho = bar.findViewById(R.id.ll_go_who);
        llChuliren = bar.findViewById(R.id.ll_chuliren);
        llAuthority = bar.findViewById(R.id.ll_authority);
        llRelevancyProject = bar.findViewById(R.id.ll_relevancy_project);
        tvRegion = bar.findViewById(R.id.tv_rich_bar_region);
        tvGoWho = bar.findViewById(R.id.tv_rich_bar_go_who);
        tvChuliren = bar.findViewById(R.id.tv_rich_bar_chuliren);
        tvAuthority = bar.findViewById(R.id.tv_rich_bar_authority);
        tvRelevancyProject = bar.findViewById(R.id.tv_rich_bar_relevancy_project);
        ivMore = bar.findViewById(R.id.iv_rich_bar_more);
        ivQuickReply = bar.findViewById(R.id.iv_rich_bar_quick_reply);
        funcLayout = bar.findViewById(R.id.function_layout);
        funcRv = bar.findViewById(R.id.function_rv);
        quickReplyLayout = bar.findViewById(R.id.quick_reply_layout);
        quickReplyRv1 = bar.findViewById(R.id.quick_reply_rv1);
        quickReplyRv2 = bar.findViewById(R.id.quick_reply_rv2);
        quickReplyTitle1 = bar.findViewById(R.id.quick_reply_title1);
        quickReplyTitle2 = bar.findViewById(R.id.quick_reply_title2);

        // The function panel is a grid, and each quick reply group is a vertical list.
        funcRv.setLayoutManager(new GridLayoutManager(getContext(), FUNC_SPAN));
        quickReplyRv1.setLayoutManager(new LinearLayoutManager(getContext()));
        quickReplyRv2.setLayoutManager(new LinearLayoutManager(getContext()));

        // Row taps, clear buttons and the bottom keys all go to onClick, which tells them apart by
        // id. Every id here must exist in the inflated layout, or findViewById returns null and
        // setting the listener throws.
        int[] clickIds = {R.id.ll_region, R.id.ll_go_who, R.id.ll_chuliren, R.id.ll_authority,
                R.id.ll_relevancy_project, R.id.iv_rich_bar_region_clear, R.id.iv_rich_bar_go_who_clear,
                R.id.iv_rich_bar_chuliren_clear, R.id.iv_rich_bar_authority_clear,
                R.id.iv_rich_bar_relevancy_project_clear, R.id.iv_rich_bar_more,
                R.id.iv_rich_bar_quick_reply, R.id.action_audio, R.id.action_img};
        for (int id : clickIds) {
            bar.findViewById(id).setOnClickListener(this);
        }
        addView(bar);
        // Setting every row to empty hides them all until a caller supplies a value.
        setRegion("");
        setGoWho("", 0);
        setChuliren("", 0);
        setAuthority("", 0);
        setRelevancyProject("", 0);
    }

    /**
     * The listener hears every tap; projectType and isCreate are the post's project type and
     * whether it is being created (an edited post keeps its rows: no clear buttons).
     */
    public void bindView(GktyOnRichBarListener listener, int projectType, boolean isCreate) {
        mListener = listener;
        mProjectType = projectType;
        mIsCreate = isCreate;
        // Clear buttons show only for a new post. findViewById here searches this bar's own tree,
        // which holds the inflated layout once initView has run.
        int clearVisibility = isCreate ? VISIBLE : GONE;
        findViewById(R.id.iv_rich_bar_region_clear).setVisibility(clearVisibility);
        findViewById(R.id.iv_rich_bar_go_who_clear).setVisibility(clearVisibility);
        findViewById(R.id.iv_rich_bar_chuliren_clear).setVisibility(clearVisibility);
        findViewById(R.id.iv_rich_bar_authority_clear).setVisibility(clearVisibility);
        findViewById(R.id.iv_rich_bar_relevancy_project_clear).setVisibility(clearVisibility);
    }

    public int getProjectType() {
        return mProjectType;
    }

    /** Hides the quick reply key (posts that have no quick replies). */
    public void goneQuickReply() {
        ivQuickReply.setVisibility(GONE);
        // Also closes the panel, so it cannot stay open after its key is gone.
        hideQuickReplyLayout();
    }

    // ------------------------------------------------------------------ rows

    /** Empty hides the place row. */
    public void setRegion(String region) {
        mRegion = region == null ? "" : region;
        // Unlike the other rows, the place is shown with no label prefix.
        showRow(llRegion, tvRegion, mRegion);
    }

    public String getRegion() {
        return mRegion;
    }

    /** The assignees ("指派去向"); empty hides the row. */
    public void setGoWho(String names, int count) {
        mGoWho = names == null ? "" : names;
        // Example: names "A,B" stores "A,B" and shows "指派去向：A,B". An empty or null value stores ""
        // and passes "" to showRow, which hides the row.
        showRow(llGoWho, tvGoWho, mGoWho.isEmpty() ? "" : "指派去向：" + mGoWho);
    }

    /** The handlers ("请谁处理"); empty hides the row. */
    public void setChuliren(String names, int count) {
        mChuliren = names == null ? "" : names;
        showRow(llChuliren, tvChuliren, mChuliren.isEmpty() ? "" : "请谁处理：" + mChuliren);
    }

    /** Who may see the post, shown as given (e.g. "谁可以看：A,B"); empty hides the row. */
    public void setAuthority(String text, int count) {
        mAuthority = text == null ? "" : text;
        showRow(llAuthority, tvAuthority, mAuthority);
    }

    public String getAuthority() {
        return mAuthority;
    }

    /** The linked projects' names; empty hides the row. */
    public void setRelevancyProject(String names, int count) {
        mRelevancyProject = names == null ? "" : names;
        showRow(llRelevancyProject, tvRelevancyProject, mRelevancyProject.isEmpty() ? "" : "关联项目：" + mRelevancyProject);
    }

    public String getRelevancyProject() {
        return mRelevancyProject;
    }

    private static void showRow(View row, TextView tv, String text) {
        // On empty, only the row's visibility changes. The TextView keeps its old text while
        // hidden, and the next non-empty value overwrites it.
        if (TextUtils.isEmpty(text)) {
            row.setVisibility(GONE);
        } else {
            tv.setText(text);
            row.setVisibility(VISIBLE);
        }
    }

    // ------------------------------------------------------------------ keys

    public void changeMoreState(boolean selected) {
        ivMore.setSelected(selected);
    }

    public void changeQuickReplyState(boolean selected) {
        ivQuickReply.setSelected(selected);
    }

    // ------------------------------------------------------------------ function panel

    /** The module's applet types (e.g. "vote", "table", "notice") become the function keys. */
    public void setVpDataList(List<String> appletTypes, List<String> appletPowers) {
        // Example: types ["vote", "xyz", "notice"] give two keys, 投票 then 重要通知, in input order,
        // because funcBean returns null for "xyz".
        funcList.clear();
        if (appletTypes != null) {
            for (String type : appletTypes) {
                RichBarMoreBean bean = funcBean(type);
                if (bean != null) {
                    funcList.add(bean);
                }
            }
        }
        // The flag is set even when the list is null or holds only unknown types, which leaves the
        // panel empty.
        mVpDataInitialized = true;
        // A new adapter on each call replaces the old one wholesale instead of notifying it of a
        // change.
        funcRv.setAdapter(new FuncAdapter(new ArrayList<>(funcList)));
    }

    /** The functions a reply offers. */
    public void setReplyFuncList() {
        // A fixed order: the keys appear in this sequence, three rows of FUNC_SPAN.
        setVpDataList(java.util.Arrays.asList("photo", "voice", "file", "region", "vote", "table",
                "chains", "sign_in", "remind", "conference", "live", "groupBuy1"), null);
    }

    public boolean getMVpDataInitialized() {
        return mVpDataInitialized;
    }

    public void showFuncLayout() {
        // Opening this panel first closes the quick reply panel and clears its key's selection, so
        // at most one key looks selected.
        hideQuickReplyLayout();
        changeQuickReplyState(false);
        funcLayout.setVisibility(VISIBLE);
        changeMoreState(true);
    }

    public void hideFuncLayout() {
        funcLayout.setVisibility(GONE);
        changeMoreState(false);
    }

    public boolean getFuncLayoutShown() {
        return funcLayout.getVisibility() == VISIBLE;
    }

    private RichBarMoreBean funcBean(String type) {
        String title;
        int icon;
        // Null is mapped to "" because a switch on a null String throws. "" matches no case, so it
        // reaches default and returns null.
        switch (type == null ? "" : type) {
            case "photo": title = "图片"; icon = R.drawable.gkfwtc_rich_bar_img; break;
            case "voice": title = "语音"; icon = R.drawable.gkfwtc_rich_bar_voice1; break;
            case "file": title = "文件"; icon = R.drawable.gkfwtc_rich_bar_file; break;
            case "region": title = "位置"; icon = R.drawable.gkfwtc_rich_bar_local; break;
            case "vote": title = "投票"; icon = R.drawable.gkfwtc_rich_bar_vote; break;
            case "table": title = "智能填表"; icon = R.drawable.gkfwtc_rich_bar_table; break;
            case "chains": title = "接龙"; icon = R.drawable.gkfwtc_rich_bar_catch_a_dragon; break;
            case "sign_in": title = "打卡"; icon = R.drawable.gkfwtc_rich_bar_sign_in; break;
            case "remind": title = "提醒"; icon = R.drawable.gkfwtc_rich_bar_remind; break;
            case "conference": title = "会务"; icon = R.drawable.gkfwtc_rich_bar_conference; break;
            case "live": title = "直播"; icon = R.drawable.gkfwtc_rich_bar_live; break;
            case "scoring": title = "打分"; icon = R.drawable.gkfwtc_rich_bar_scoring; break;
            case "flowPath": title = "流程"; icon = R.drawable.gkfwtc_rich_bar_flow_path; break;
            case "newCard": title = "云服名片"; icon = R.drawable.gkfwtc_rich_bar_card; break;
            case "recruit": title = "招聘"; icon = R.drawable.gkfwtc_rich_bar_recruit; break;
            case "job": title = "求职"; icon = R.drawable.gkfwtc_rich_bar_job; break;
            case "groupBuy1": title = "团购"; icon = R.drawable.gkfwtc_rich_bar_card; break;
            case "notice": title = "重要通知"; icon = R.drawable.gkfwtc_rich_bar_remind; break;
            default: return null;
        }
        // The icon is loaded from this view's context each time a bean is built, which happens
        // once per type on each setVpDataList call.
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
        // The bean keeps the raw type as its id, and FuncAdapter passes that id back to
        // functionRichBarClick.
        return new RichBarMoreBean(type, drawable, title);
    }

    // ------------------------------------------------------------------ quick reply panel

    /** The two groups of quick replies (value7 1 and 2). */
    public void setQuickReplyList(List<GktyOpQuickReplyResult> list1, List<GktyOpQuickReplyResult> list2) {
        qrDataInitialized = true;
        // A group's title and list are hidden together when its list is null or empty. If both
        // groups are empty, the panel shows nothing when opened.
        boolean has1 = list1 != null && !list1.isEmpty();
        boolean has2 = list2 != null && !list2.isEmpty();
        quickReplyTitle1.setVisibility(has1 ? VISIBLE : GONE);
        quickReplyRv1.setVisibility(has1 ? VISIBLE : GONE);
        quickReplyTitle2.setVisibility(has2 ? VISIBLE : GONE);
        quickReplyRv2.setVisibility(has2 ? VISIBLE : GONE);
        // The lists are copied, so later changes to a caller's list do not reach the adapters.
        quickReplyRv1.setAdapter(new QuickReplyAdapter(has1 ? new ArrayList<>(list1) : new ArrayList<>()));
        quickReplyRv2.setAdapter(new QuickReplyAdapter(has2 ? new ArrayList<>(list2) : new ArrayList<>()));
    }

    public boolean getMQRDataInitialized() {
        return qrDataInitialized;
    }

    public void showQuickReplyLayout() {
        // This mirrors showFuncLayout: the function panel closes and its key is deselected before
        // this panel opens.
        hideFuncLayout();
        quickReplyLayout.setVisibility(VISIBLE);
        changeQuickReplyState(true);
    }

    public void hideQuickReplyLayout() {
        quickReplyLayout.setVisibility(GONE);
        changeQuickReplyState(false);
    }

    public boolean getQuickReplyLayoutShown() {
        return quickReplyLayout.getVisibility() == VISIBLE;
    }

    // ------------------------------------------------------------------ clicks

    @Override
    public void onClick(View v) {
        // Before bindView there is no listener, so every tap is ignored; a clear button does not
        // even empty its row then.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_region) {
            mListener.functionRichBarClick("region");
        } else if (id == R.id.iv_rich_bar_region_clear) {
            // The row is emptied before the listener is told, so a listener that calls getRegion
            // inside the callback already sees "".
            setRegion("");
            mListener.functionClick("region_clear");
        } else if (id == R.id.ll_go_who) {
            mListener.functionClick("rich_go_who");
        } else if (id == R.id.iv_rich_bar_go_who_clear) {
            setGoWho("", 0);
            mListener.functionClick("rich_go_who_clear");
        } else if (id == R.id.ll_chuliren) {
            mListener.functionClick("rich_chuliren");
        } else if (id == R.id.iv_rich_bar_chuliren_clear) {
            setChuliren("", 0);
            mListener.functionClick("rich_chuliren_clear");
        } else if (id == R.id.ll_authority) {
            mListener.functionClick("rich_authority");
        } else if (id == R.id.iv_rich_bar_authority_clear) {
            setAuthority("", 0);
            mListener.functionClick("rich_authority_clear");
        } else if (id == R.id.ll_relevancy_project) {
            mListener.functionClick("rich_relevancy_project");
        } else if (id == R.id.iv_rich_bar_relevancy_project_clear) {
            setRelevancyProject("", 0);
            mListener.functionClick("rich_relevancy_project_clear");
        } else if (id == R.id.iv_rich_bar_more) {
            mListener.functionClick("rich_more");
        } else if (id == R.id.iv_rich_bar_quick_reply) {
            mListener.functionClick("rich_quick_reply");
        } else if (id == R.id.action_audio) {
            // Voice and photo go to functionRichBarClick with the same ids the function grid uses,
            // so the listener receives the same value from either place.
            mListener.functionRichBarClick("voice");
        } else if (id == R.id.action_img) {
            mListener.functionRichBarClick("photo");
        }
    }

    /**
     * Binds each bean's icon and title and reports the bean's id when it is tapped. The holder is
     * a bare anonymous ViewHolder, so both views are looked up again on every bind.
     */
    private class FuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RichBarMoreBean> items;

        FuncAdapter(List<RichBarMoreBean> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gkty_rich_qes_func_item, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RichBarMoreBean bean = items.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.rich_function_icon)).setImageDrawable(bean.getImage());
            ((TextView) holder.itemView.findViewById(R.id.rich_function_name)).setText(bean.getTitle());
            // mListener is read when the tap happens, not when the item is bound, so a later
            // bindView also applies to keys already on screen.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.functionRichBarClick(bean.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Shows each reply's getItem text, and on a tap passes the whole result object, not just the
     * text, to funQuickReplyClick.
     */
    private class QuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<GktyOpQuickReplyResult> items;

        QuickReplyAdapter(List<GktyOpQuickReplyResult> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gkty_rich_qes_quick_reply_item, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GktyOpQuickReplyResult bean = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_quick_reply)).setText(bean.getItem());
            // As in FuncAdapter, the listener is read at tap time, so replies bound before
            // bindView still report once a listener is set.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.funQuickReplyClick(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
