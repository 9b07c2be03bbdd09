/*
 * Serves as this module's entry point for the data binding library. It turns layout ids and tag
 * strings into bindings, and binding ids into variable names. The module's own layout tables are
 * empty, so no call here ever builds a binding. Instead, `collectDependencies` hands the library
 * the mappers of every library module, and those mappers supply the real bindings.
 * `convertBrIdToString` is the only lookup that returns data. It reads a table that mirrors the
 * constants in `BR`.
 */
package com.gk.app.gkfwtc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from static lookup tables that are filled once, so any number of instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * An empty map with capacity 0. `get` returns 0 for every key, so the `localizedLayoutId > 0`
   * checks below never pass.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 44 equals the number of `add` calls that follow, so the list never needs to
    // grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(44);
    // The base-adapter mapper from the data binding library itself is listed first, ahead of the
    // app and third-party module mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.rongcloud.common.DataBinderMapperImpl());
    result.add(new cn.rongcloud.contact.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.kit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.lib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rtclib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetingkit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetinglib.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.gk.app.collaborate.DataBinderMapperImpl());
    result.add(new com.gk.app.gkdx.DataBinderMapperImpl());
    result.add(new com.gk.app.gkhw.DataBinderMapperImpl());
    result.add(new com.gk.app.gkty.DataBinderMapperImpl());
    result.add(new com.gk.app.live.DataBinderMapperImpl());
    result.add(new com.gk.app.mine.DataBinderMapperImpl());
    result.add(new com.gk.app.srls.DataBinderMapperImpl());
    result.add(new com.gk.app.xmgl.DataBinderMapperImpl());
    result.add(new com.gk.app.ygjy.DataBinderMapperImpl());
    result.add(new com.gk.app.yqq.DataBinderMapperImpl());
    result.add(new com.gk.lib.ad.DataBinderMapperImpl());
    result.add(new com.gk.lib.alilive.DataBinderMapperImpl());
    result.add(new com.gk.lib.country.DataBinderMapperImpl());
    result.add(new com.gk.lib.pay.DataBinderMapperImpl());
    result.add(new com.pridalio.android.gyxx.app.DataBinderMapperImpl());
    result.add(new com.pridalio.vediolib.DataBinderMapperImpl());
    result.add(new com.wellenor.prison.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.apm.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.config.gkfwtc.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.config.platform.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.data.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.net.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.sdk.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.web.DataBinderMapperImpl());
    result.add(new io.rong.callkit.DataBinderMapperImpl());
    result.add(new io.rong.calllib.DataBinderMapperImpl());
    result.add(new io.rong.contactcard.DataBinderMapperImpl());
    result.add(new io.rong.imkit.DataBinderMapperImpl());
    result.add(new io.rong.imkit_source.DataBinderMapperImpl());
    result.add(new io.rong.libcore.DataBinderMapperImpl());
    result.add(new io.rong.locationKit.DataBinderMapperImpl());
    result.add(new io.rong.notification.DataBinderMapperImpl());
    result.add(new io.rong.sight.DataBinderMapperImpl());
    result.add(new io.rongcloud.moment.DataBinderMapperImpl());
    result.add(new io.rongcloud.momentlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // `SparseIntArray.get` returns 0 for a missing key. Since 0 is never greater than 0, an
    // unknown layout skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A null result means this mapper has no binding for `layoutId`. The library's merged mapper
    // then asks the other registered mappers. For example, a layout owned by a dependency module
    // falls through here and is resolved there.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returns before `views[0]` is read, so a null or empty array gives null instead of an
    // exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, as it is the first root of a multi-root layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, which means "no layout", and the map is never queried.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so every non-null tag also gives 0. Unboxing is done only after the null
    // check, which prevents a `NullPointerException`.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // `SparseArray.get` returns null for an id with no entry. For example, 30 gives "viewModel"
    // and 104 gives null. Because the table lives in a holder class, it is first built on the
    // first call here.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Nested holder whose static block runs only when `sKeys` is first accessed. This keeps the 104
   * `put` calls off the class-loading path of the outer mapper.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 104 covers ids 0 through 103, one slot per `BR` constant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(104);

    static {
      sKeys.put(1, "ViewModelDailySenten");
      sKeys.put(2, "ViewModelDailySpeech");
      // Id 0 is inserted third, following the alphabetical name order. `SparseArray` keeps its
      // keys sorted whatever the insertion order, so lookups are unaffected.
      sKeys.put(0, "_all");
      sKeys.put(3, "callViewModel");
      sKeys.put(4, "charStr");
      sKeys.put(5, "charViewModel");
      sKeys.put(6, "clickEvent");
      sKeys.put(7, "detailViewModel");
      sKeys.put(8, "entity");
      sKeys.put(9, "eventOrder");
      sKeys.put(10, "fastMeetingValue");
      sKeys.put(11, "fastMeetingViewModel");
      sKeys.put(12, "gameLevelsLearnViewModel");
      sKeys.put(13, "guoContent");
      sKeys.put(14, "infoViewModel");
      sKeys.put(15, "loginViewModel");
      sKeys.put(16, "mainViewModel");
      sKeys.put(17, "meetingValue");
      sKeys.put(18, "memberManagerViewModel");
      sKeys.put(19, "newWordLibViewModel");
      sKeys.put(20, "orderMeetingViewModel");
      sKeys.put(21, "paragraphViewModel");
      sKeys.put(22, "sentenceLearnViewModel");
      sKeys.put(23, "settingJumpEvent");
      sKeys.put(24, "settingViewModel");
      sKeys.put(25, "speechViewModel");
      sKeys.put(26, "splashViewModel");
      sKeys.put(27, "startMeetingViewModel");
      sKeys.put(28, "talk");
      sKeys.put(29, "talkViewModel");
      sKeys.put(30, "viewModel");
      sKeys.put(31, "viewModelActivityAudition");
      sKeys.put(32, "viewModelActivityChar");
      sKeys.put(33, "viewModelActivityRead");
      sKeys.put(34, "viewModelActivityWord");
      sKeys.put(35, "viewModelAttenceDetail");
      sKeys.put(36, "viewModelAttenceList");
      sKeys.put(37, "viewModelAttenceSearch");
      sKeys.put(38, "viewModelAttendance");
      sKeys.put(39, "viewModelAutonomously");
      sKeys.put(40, "viewModelCountryRank");
      sKeys.put(41, "viewModelCourseIntroduceFragment");
      sKeys.put(42, "viewModelCourseLearn");
      sKeys.put(43, "viewModelCourseListFragment");
      sKeys.put(44, "viewModelDailyLearn");
      sKeys.put(45, "viewModelDailyLearnCalendar");
      sKeys.put(46, "viewModelDailyLearnPoints");
      sKeys.put(47, "viewModelDailyTalk");
      sKeys.put(48, "viewModelDailyTest");
      sKeys.put(49, "viewModelDailyTestPoints");
      sKeys.put(50, "viewModelExamDetails");
      sKeys.put(51, "viewModelExamRank");
      sKeys.put(52, "viewModelFragmentCard");
      sKeys.put(53, "viewModelFragmentCharTest");
      sKeys.put(54, "viewModelFragmentWordTest");
      sKeys.put(55, "viewModelGameLevelDetail");
      sKeys.put(56, "viewModelGameLevelHome");
      sKeys.put(57, "viewModelGameLevelResult");
      sKeys.put(58, "viewModelGameNormalLevelsQuestions");
      sKeys.put(59, "viewModelGyxxHome");
      sKeys.put(60, "viewModelImgDetail");
      sKeys.put(61, "viewModelLearn");
      sKeys.put(62, "viewModelLearnChar");
      sKeys.put(63, "viewModelLearnRank");
      sKeys.put(64, "viewModelLearnSentence");
      sKeys.put(65, "viewModelLearnSpeech");
      sKeys.put(66, "viewModelLearnStudyType");
      sKeys.put(67, "viewModelLearnType");
      sKeys.put(68, "viewModelLogin");
      sKeys.put(69, "viewModelLoginWithCard");
      sKeys.put(70, "viewModelMistakeAudition");
      sKeys.put(71, "viewModelMistakeCharTest");
      sKeys.put(72, "viewModelMistakeRead");
      sKeys.put(73, "viewModelMistakeReadList");
      sKeys.put(74, "viewModelMistakeWord");
      sKeys.put(75, "viewModelMistakesLibrary");
      sKeys.put(76, "viewModelMyLearn");
      sKeys.put(77, "viewModelNewsList");
      sKeys.put(78, "viewModelNotify");
      sKeys.put(79, "viewModelNotifyDetail");
      sKeys.put(80, "viewModelPointsList");
      sKeys.put(81, "viewModelRank");
      sKeys.put(82, "viewModelRecommendVideoPlayer");
      sKeys.put(83, "viewModelStart");
      sKeys.put(84, "viewModelStartUnifiedTest");
      sKeys.put(85, "viewModelStuDetail");
      sKeys.put(86, "viewModelStuEdit");
      sKeys.put(87, "viewModelStuFaceSuccessful");
      sKeys.put(88, "viewModelStuInfoConfirm");
      sKeys.put(89, "viewModelStuList");
      sKeys.put(90, "viewModelStuRegister");
      sKeys.put(91, "viewModelStuRegisterFace");
      sKeys.put(92, "viewModelStuSearch");
      sKeys.put(93, "viewModelTestAnswerSheet");
      sKeys.put(94, "viewModelTestRecord");
      sKeys.put(95, "viewModelUERecordDetail");
      sKeys.put(96, "viewModelUERecordList");
      sKeys.put(97, "viewModelUnifiedTestAnswer");
      sKeys.put(98, "viewModelUnifiedTestList");
      sKeys.put(99, "viewModelVideoPlayer");
      sKeys.put(100, "viewModeldDailyChar");
      sKeys.put(101, "weiContent");
      sKeys.put(102, "white");
      // The last entry, 103, must match `BR.whiteEvent`. Any id added to `BR` needs a matching
      // entry here, or `convertBrIdToString` returns null for it.
      sKeys.put(103, "whiteEvent");
    }
  }

  /**
   * Maps layout tag strings to layout ids. It starts empty and nothing adds to it, so
   * `getLayoutId` resolves no tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
