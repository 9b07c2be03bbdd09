/*
 * Exposes the daily-learn screen's layout as typed fields: a drawer with its nav view, a
 * swipe-refresh container, a content frame, a title bar, a bottom frame and many TextViews and
 * LinearLayouts, most of them paired with a Uighur-suffixed counterpart such as last and
 * lastUighurTranslate. One @Bindable view-model slot has an abstract setter and a getter that
 * returns what was stored. The constructor only assigns the views it is handed, and every static
 * factory resolves to R.layout.activity_daily_learn, where the library supplies the concrete
 * binding for that layout.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.widget.tittlebar.TittleBarView;

public abstract class ActivityDailyLearnBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentPage;

  /**
   * Holds navView as its drawer; opening and closing are left to the code using this binding.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView end;

  /**
   * Counterpart of end; nothing in this class links the two or sets either one's visibility.
   */
  @NonNull
  public final TextView endUighurTranslate;

  @NonNull
  public final TextView filter;

  /**
   * The filter buttons come in four pairs, each with a Uighur twin, all plain TextViews that this
   * class neither styles nor wires to listeners.
   */
  @NonNull
  public final TextView filterBtnChar;

  @NonNull
  public final TextView filterBtnCharUighur;

  @NonNull
  public final TextView filterBtnSentence;

  @NonNull
  public final TextView filterBtnSentenceUighur;

  @NonNull
  public final TextView filterBtnSpeech;

  @NonNull
  public final TextView filterBtnSpeechUighur;

  @NonNull
  public final TextView filterBtnTalk;

  @NonNull
  public final TextView filterBtnTalkUighur;

  @NonNull
  public final FrameLayout gyxxLayoutAdBottom;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView lastUighurTranslate;

  /**
   * Frame inside the layout that other code fills; the binding only holds the reference.
   */
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout llIncludeBtn;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final LinearLayout navView;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nextUighurTranslate;

  /**
   * operLayout and operLayoutUighurTranslate group the last, next and end text views and their
   * translated twins.
   */
  @NonNull
  public final LinearLayout operLayout;

  @NonNull
  public final LinearLayout operLayoutUighurTranslate;

  @NonNull
  public final TittleBarView tittleBar;

  @Bindable
  protected DailyLearnViewModel mViewModelDailyLearn;

  /**
   * Twenty-five views are passed in a fixed order that the subclass's super call must match. Most
   * parameters share the type TextView, so two swapped arguments would still compile yet put the
   * wrong view in a field.
   */
  protected ActivityDailyLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentPage, DrawerLayout drawerLayout, TextView end, TextView endUighurTranslate,
      TextView filter, TextView filterBtnChar, TextView filterBtnCharUighur,
      TextView filterBtnSentence, TextView filterBtnSentenceUighur, TextView filterBtnSpeech,
      TextView filterBtnSpeechUighur, TextView filterBtnTalk, TextView filterBtnTalkUighur,
      FrameLayout gyxxLayoutAdBottom, TextView last, TextView lastUighurTranslate,
      FrameLayout layoutContent, LinearLayout llIncludeBtn,
      SwipeRefreshLayout mSwipeRefreshLayout, LinearLayout navView, TextView next,
      TextView nextUighurTranslate, LinearLayout operLayout,
      LinearLayout operLayoutUighurTranslate, TittleBarView tittleBar) {
    // _localFieldCount sets how many observable slots the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
    this.drawerLayout = drawerLayout;
    this.end = end;
    this.endUighurTranslate = endUighurTranslate;
    this.filter = filter;
    this.filterBtnChar = filterBtnChar;
    this.filterBtnCharUighur = filterBtnCharUighur;
    this.filterBtnSentence = filterBtnSentence;
    this.filterBtnSentenceUighur = filterBtnSentenceUighur;
    this.filterBtnSpeech = filterBtnSpeech;
    this.filterBtnSpeechUighur = filterBtnSpeechUighur;
    this.filterBtnTalk = filterBtnTalk;
    this.filterBtnTalkUighur = filterBtnTalkUighur;
    this.gyxxLayoutAdBottom = gyxxLayoutAdBottom;
    this.last = last;
    this.lastUighurTranslate = lastUighurTranslate;
    this.layoutContent = layoutContent;
    this.llIncludeBtn = llIncludeBtn;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.navView = navView;
    this.next = next;
    this.nextUighurTranslate = nextUighurTranslate;
    this.operLayout = operLayout;
    this.operLayoutUighurTranslate = operLayoutUighurTranslate;
    this.tittleBar = tittleBar;
  }

  /**
   * Implementations decide whether setting the model marks anything dirty or triggers a rebind.
   */
  public abstract void setViewModelDailyLearn(@Nullable DailyLearnViewModel ViewModelDailyLearn);

  @Nullable
  public DailyLearnViewModel getViewModelDailyLearn() {
    return mViewModelDailyLearn;
  }

  @NonNull
  public static ActivityDailyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers normally pass none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityDailyLearnBinding>inflateInternal(inflater, R.layout.activity_daily_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the XML root's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityDailyLearnBinding>inflateInternal(inflater, R.layout.activity_daily_learn, null, false, component);
  }

  public static ActivityDailyLearnBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_daily_learn, as the lookup is keyed by that layout id.
    return (ActivityDailyLearnBinding)bind(component, view, R.layout.activity_daily_learn);
  }
}
