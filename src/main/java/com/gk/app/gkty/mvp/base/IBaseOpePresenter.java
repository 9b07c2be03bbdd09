package com.gk.app.gkty.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gk.app.gkty.bean.GktyOpeItemBean;

/**
 * What a presenter of an operation list (运营区 items) does for its IBaseOpeMvpView:
 * load pages and act on one item (like, collect, mark classic, delete, the more menu).
 */
public interface IBaseOpePresenter {

    /** Takes the screen's launch extras (project, module, list type). */
    void handleBundleExtras(Bundle extras);

    /**
     * Loads the first page; loadDataMore asks for the page after it.
     */
    void loadData();

    void loadDataMore();

    /**
     * position is the item's index in the list. It is handed back to the view's success callback.
     */
    void handleLike(GktyOpeItemBean bean, int position);

    void handleCollect(GktyOpeItemBean bean, int position);

    void handleClassic(GktyOpeItemBean bean, int position);

    void handleDelete(GktyOpeItemBean bean, int position);

    void handleMore(Context context, GktyOpeItemBean bean, int position, View view);
}
