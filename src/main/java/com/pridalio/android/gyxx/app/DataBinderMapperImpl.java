/*
 * Maps this app's data-binding layouts to their binding classes and answers the reverse lookups
 * that the androidx binding runtime asks for. getDataBinder turns a layout resource id into a
 * dense internal id through INTERNAL_LAYOUT_ID_LOOKUP and rejects a view with no tag. It then
 * picks one of two switch methods with (internalId - 1) / 50, and that method compares the view's
 * tag with the expected "layout/<name>_0" string before constructing the matching *BindingImpl.
 * getLayoutId goes the other way, from that tag string to the resource id, and convertBrIdToString
 * turns a numeric binding-variable id into its name. collectDependencies returns one new mapper
 * per library dependency, and every lookup table is a static filled once by an initializer and
 * only read afterwards.
 */
package com.pridalio.android.gyxx.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.databinding.ActivityAnswerSheetBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityAttendanceBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityAuditionTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityCharTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityCourseLearnBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyLearnBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyLearnCalendarBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyLearnPointsBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyTestPointsBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityGameLevelHomePageBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityGameLevelLearnBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityGameNormalLevelsQuestionsBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityGyxxHomeBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnCharBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnSentenceParagraphBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnSpeechBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnStudyTypeBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnTypeBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnWordBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeAuditionExamBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeCharTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeReadListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeReadTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeWordBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakesLibraryBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityMyLearnBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityNewWordLibBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityNewsListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityNotifyBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityNotifyDetailBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityPointsListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityRankBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityExamRecordBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityExamRecordDetailsBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityReadTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityRecommendVideoPlayerBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitySelectLibraryTypeBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitySelfTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityStartUnifiedTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityTestRecordBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityTestRecordDetailsBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityUeRecordDetailBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityUeRecordListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityUnifiedTestAnswerBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityUnifiedTestListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityVideoPlayerBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivityWordTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysAttenceDetailBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysAttenceListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysAttenceSearchBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuDetailBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuEditBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuFaceSuccessfulBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuInfoConfirmBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuRegisterBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuRegisterFaceBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuSearchBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ChineseActivityImgdetailBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ChineseActivityLoginBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ChineseActivityLoginwithcardBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentCharBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentCharTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentCountryNoticeBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentCourseIntroduceBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentCourseListBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentDailyCharBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentDailySentenceBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentDailySpeechBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentDailyTalkBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentExamRankingBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentLearnRankingBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentParagraphBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentSentenceBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentSpeechBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentTalkBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentTestCardBindingImpl;
import com.pridalio.android.gyxx.app.databinding.FragmentWordTestBindingImpl;
import com.pridalio.android.gyxx.app.databinding.GyxxActivityGameDetailBindingImpl;
import com.pridalio.android.gyxx.app.databinding.GyxxActivityGameResultBindingImpl;
import com.pridalio.android.gyxx.app.databinding.ItemLenrnTextCha01BindingImpl;
import com.pridalio.android.gyxx.app.databinding.ItemNewWordLib01BindingImpl;
import com.pridalio.android.gyxx.app.databinding.ItemTalk01BindingImpl;
import com.pridalio.android.gyxx.app.databinding.ViewEmptyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Apart from its static tables the class holds no state, so any instance answers the same way.
 * Three tables must stay in step whenever a layout is added or removed: resource id to internal id
 * (INTERNAL_LAYOUT_ID_LOOKUP), tag string to resource id (InnerLayoutIdLookup), and the case
 * blocks holding the tag literals. A layout present in one table but missing from another either
 * returns null or throws at bind time.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are dense and start at 1 because SparseIntArray.get returns 0 for a missing key.
   * 0 therefore means "not one of this module's layouts" and must never be given to a constant.
   * Each constant is both a value stored in INTERNAL_LAYOUT_ID_LOOKUP and a case label in exactly
   * one of the two switch methods, so the numbers must stay unique.
   */
  private static final int LAYOUT_ACTIVITYANSWERSHEET = 1;

  /**
   * Ids 1 to 84 follow the alphabetical order of the layout file names, and 85 and 86 come after
   * them. Any new layout needs a number no other constant uses, and the case block must sit in the
   * method that the bucket formula picks for that number. With 87, for example, (87 - 1) / 50 = 1
   * selects internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYATTENDANCE = 2;

  private static final int LAYOUT_ACTIVITYAUDITIONTEST = 3;

  private static final int LAYOUT_ACTIVITYCHARTEST = 4;

  private static final int LAYOUT_ACTIVITYCOURSELEARN = 5;

  private static final int LAYOUT_ACTIVITYDAILYLEARN = 6;

  private static final int LAYOUT_ACTIVITYDAILYLEARNCALENDAR = 7;

  private static final int LAYOUT_ACTIVITYDAILYLEARNPOINTS = 8;

  private static final int LAYOUT_ACTIVITYDAILYTEST = 9;

  private static final int LAYOUT_ACTIVITYDAILYTESTPOINTS = 10;

  private static final int LAYOUT_ACTIVITYGAMELEVELHOMEPAGE = 11;

  private static final int LAYOUT_ACTIVITYGAMELEVELLEARN = 12;

  private static final int LAYOUT_ACTIVITYGAMENORMALLEVELSQUESTIONS = 13;

  private static final int LAYOUT_ACTIVITYGYXXHOME = 14;

  private static final int LAYOUT_ACTIVITYLEARN = 15;

  private static final int LAYOUT_ACTIVITYLEARNCHAR = 16;

  private static final int LAYOUT_ACTIVITYLEARNSENTENCEPARAGRAPH = 17;

  private static final int LAYOUT_ACTIVITYLEARNSPEECH = 18;

  private static final int LAYOUT_ACTIVITYLEARNSTUDYTYPE = 19;

  private static final int LAYOUT_ACTIVITYLEARNTYPE = 20;

  private static final int LAYOUT_ACTIVITYLEARNWORD = 21;

  private static final int LAYOUT_ACTIVITYMISTAKEAUDITIONEXAM = 22;

  private static final int LAYOUT_ACTIVITYMISTAKECHARTEST = 23;

  private static final int LAYOUT_ACTIVITYMISTAKEREADLIST = 24;

  /**
   * Nothing ties a constant's value to its name except the put in the static block and the case
   * label. Swapping two values without swapping their case bodies would build the wrong binding
   * class, and the tag check would then throw IllegalArgumentException for a view that is in fact
   * correct.
   */
  private static final int LAYOUT_ACTIVITYMISTAKEREADTEST = 25;

  private static final int LAYOUT_ACTIVITYMISTAKEWORD = 26;

  private static final int LAYOUT_ACTIVITYMISTAKESLIBRARY = 27;

  private static final int LAYOUT_ACTIVITYMYLEARN = 28;

  private static final int LAYOUT_ACTIVITYNEWWORDLIB = 29;

  private static final int LAYOUT_ACTIVITYNEWSLIST = 30;

  private static final int LAYOUT_ACTIVITYNOTIFY = 31;

  private static final int LAYOUT_ACTIVITYNOTIFYDETAIL = 32;

  private static final int LAYOUT_ACTIVITYPOINTSLIST = 33;

  private static final int LAYOUT_ACTIVITYRANK = 34;

  private static final int LAYOUT_ACTIVITYREADTEST = 35;

  private static final int LAYOUT_ACTIVITYRECOMMENDVIDEOPLAYER = 36;

  private static final int LAYOUT_ACTIVITYSELECTLIBRARYTYPE = 37;

  private static final int LAYOUT_ACTIVITYSELFTEST = 38;

  private static final int LAYOUT_ACTIVITYSTARTUNIFIEDTEST = 39;

  private static final int LAYOUT_ACTIVITYTESTRECORD = 40;

  private static final int LAYOUT_ACTIVITYTESTRECORDDETAILS = 41;

  private static final int LAYOUT_ACTIVITYUERECORDDETAIL = 42;

  private static final int LAYOUT_ACTIVITYUERECORDLIST = 43;

  private static final int LAYOUT_ACTIVITYUNIFIEDTESTANSWER = 44;

  private static final int LAYOUT_ACTIVITYUNIFIEDTESTLIST = 45;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 46;

  private static final int LAYOUT_ACTIVITYWORDTEST = 47;

  /**
   * Ids 48 to 50 are the last ones in bucket 0. For the highest of them, (50 - 1) / 50 = 49 / 50 =
   * 0 in integer division, so activitys_attence_search is still built by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYSATTENCEDETAIL = 48;

  private static final int LAYOUT_ACTIVITYSATTENCELIST = 49;

  private static final int LAYOUT_ACTIVITYSATTENCESEARCH = 50;

  /**
   * From here on the bucket is 1, since (51 - 1) / 50 = 1, so this id and every later one up to 86
   * are handled by internalGetViewDataBinding1. Renumbering a layout across the 50/51 boundary
   * means moving its case block to the other method as well.
   */
  private static final int LAYOUT_ACTIVITYSSTUDETAIL = 51;

  private static final int LAYOUT_ACTIVITYSSTUEDIT = 52;

  private static final int LAYOUT_ACTIVITYSSTUFACESUCCESSFUL = 53;

  private static final int LAYOUT_ACTIVITYSSTUINFOCONFIRM = 54;

  private static final int LAYOUT_ACTIVITYSSTULIST = 55;

  private static final int LAYOUT_ACTIVITYSSTUREGISTER = 56;

  private static final int LAYOUT_ACTIVITYSSTUREGISTERFACE = 57;

  private static final int LAYOUT_ACTIVITYSSTUSEARCH = 58;

  /**
   * Ids 59 to 61 belong to the chinese_ prefixed layouts and live in bucket 1. The prefix has no
   * effect on routing, which depends only on the number.
   */
  private static final int LAYOUT_CHINESEACTIVITYIMGDETAIL = 59;

  private static final int LAYOUT_CHINESEACTIVITYLOGIN = 60;

  private static final int LAYOUT_CHINESEACTIVITYLOGINWITHCARD = 61;

  /**
   * Fragment layouts run from 62 to 78 and are bound through exactly the same path as activity
   * layouts. Nothing in this class treats a fragment's root view differently.
   */
  private static final int LAYOUT_FRAGMENTCHAR = 62;

  private static final int LAYOUT_FRAGMENTCHARTEST = 63;

  private static final int LAYOUT_FRAGMENTCOUNTRYNOTICE = 64;

  private static final int LAYOUT_FRAGMENTCOURSEINTRODUCE = 65;

  private static final int LAYOUT_FRAGMENTCOURSELIST = 66;

  private static final int LAYOUT_FRAGMENTDAILYCHAR = 67;

  private static final int LAYOUT_FRAGMENTDAILYSENTENCE = 68;

  private static final int LAYOUT_FRAGMENTDAILYSPEECH = 69;

  private static final int LAYOUT_FRAGMENTDAILYTALK = 70;

  private static final int LAYOUT_FRAGMENTEXAMRANKING = 71;

  private static final int LAYOUT_FRAGMENTLEARNRANKING = 72;

  private static final int LAYOUT_FRAGMENTPARAGRAPH = 73;

  private static final int LAYOUT_FRAGMENTSENTENCE = 74;

  private static final int LAYOUT_FRAGMENTSPEECH = 75;

  private static final int LAYOUT_FRAGMENTTALK = 76;

  private static final int LAYOUT_FRAGMENTTESTCARD = 77;

  private static final int LAYOUT_FRAGMENTWORDTEST = 78;

  private static final int LAYOUT_GYXXACTIVITYGAMEDETAIL = 79;

  private static final int LAYOUT_GYXXACTIVITYGAMERESULT = 80;

  /**
   * Item layouts 81 to 83 and view_empty at 84 close the alphabetical run. A list row is bound
   * through getDataBinder like a full screen, so its root view needs the same "layout/<name>_0"
   * tag.
   */
  private static final int LAYOUT_ITEMLENRNTEXTCHA01 = 81;

  private static final int LAYOUT_ITEMNEWWORDLIB01 = 82;

  private static final int LAYOUT_ITEMTALK01 = 83;

  /**
   * 84 is the highest id in the alphabetical run. The two constants after it are still consecutive
   * numbers, and their order in the file does not affect routing.
   */
  private static final int LAYOUT_VIEWEMPTY = 84;

  /**
   * (85 - 1) / 50 = 1 and (86 - 1) / 50 = 1, so both exam-record layouts route to
   * internalGetViewDataBinding1, where their cases are the first two blocks.
   */
  private static final int LAYOUT_ACTIVITYEXAMRECORD = 85;

  private static final int LAYOUT_ACTIVITYEXAMRECORDDETAILS = 86;

  /**
   * Keyed by the R.layout resource id, with the dense internal id as the value. A key that was
   * never put here reads back as 0, which getDataBinder treats as "not handled".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(84);

  static {
    // Runs once, when the class is initialised and before any getDataBinder call can read the
    // table. It adds one entry for each of the 86 constants, and since SparseIntArray keeps its
    // keys sorted, the order of the puts does not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_answer_sheet, LAYOUT_ACTIVITYANSWERSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_attendance, LAYOUT_ACTIVITYATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_audition_test, LAYOUT_ACTIVITYAUDITIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_char_test, LAYOUT_ACTIVITYCHARTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_course_learn, LAYOUT_ACTIVITYCOURSELEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_daily_learn, LAYOUT_ACTIVITYDAILYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_daily_learn_calendar, LAYOUT_ACTIVITYDAILYLEARNCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_daily_learn_points, LAYOUT_ACTIVITYDAILYLEARNPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_daily_test, LAYOUT_ACTIVITYDAILYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_daily_test_points, LAYOUT_ACTIVITYDAILYTESTPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_game_level_home_page, LAYOUT_ACTIVITYGAMELEVELHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_game_level_learn, LAYOUT_ACTIVITYGAMELEVELLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_game_normal_levels_questions, LAYOUT_ACTIVITYGAMENORMALLEVELSQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_gyxx_home, LAYOUT_ACTIVITYGYXXHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn, LAYOUT_ACTIVITYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn_char, LAYOUT_ACTIVITYLEARNCHAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn_sentence_paragraph, LAYOUT_ACTIVITYLEARNSENTENCEPARAGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn_speech, LAYOUT_ACTIVITYLEARNSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn_study_type, LAYOUT_ACTIVITYLEARNSTUDYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn_type, LAYOUT_ACTIVITYLEARNTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_learn_word, LAYOUT_ACTIVITYLEARNWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_mistake_audition_exam, LAYOUT_ACTIVITYMISTAKEAUDITIONEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_mistake_char_test, LAYOUT_ACTIVITYMISTAKECHARTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_mistake_read_list, LAYOUT_ACTIVITYMISTAKEREADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_mistake_read_test, LAYOUT_ACTIVITYMISTAKEREADTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_mistake_word, LAYOUT_ACTIVITYMISTAKEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_mistakes_library, LAYOUT_ACTIVITYMISTAKESLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_my_learn, LAYOUT_ACTIVITYMYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_new_word_lib, LAYOUT_ACTIVITYNEWWORDLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_news_list, LAYOUT_ACTIVITYNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_notify, LAYOUT_ACTIVITYNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_notify_detail, LAYOUT_ACTIVITYNOTIFYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_points_list, LAYOUT_ACTIVITYPOINTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_rank, LAYOUT_ACTIVITYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_read_test, LAYOUT_ACTIVITYREADTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_recommend_video_player, LAYOUT_ACTIVITYRECOMMENDVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_select_library_type, LAYOUT_ACTIVITYSELECTLIBRARYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_self_test, LAYOUT_ACTIVITYSELFTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_start_unified_test, LAYOUT_ACTIVITYSTARTUNIFIEDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_test_record, LAYOUT_ACTIVITYTESTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_test_record_details, LAYOUT_ACTIVITYTESTRECORDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_ue_record_detail, LAYOUT_ACTIVITYUERECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_ue_record_list, LAYOUT_ACTIVITYUERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_unified_test_answer, LAYOUT_ACTIVITYUNIFIEDTESTANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_unified_test_list, LAYOUT_ACTIVITYUNIFIEDTESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_word_test, LAYOUT_ACTIVITYWORDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_attence_detail, LAYOUT_ACTIVITYSATTENCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_attence_list, LAYOUT_ACTIVITYSATTENCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_attence_search, LAYOUT_ACTIVITYSATTENCESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_detail, LAYOUT_ACTIVITYSSTUDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_edit, LAYOUT_ACTIVITYSSTUEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_face_successful, LAYOUT_ACTIVITYSSTUFACESUCCESSFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_info_confirm, LAYOUT_ACTIVITYSSTUINFOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_list, LAYOUT_ACTIVITYSSTULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_register, LAYOUT_ACTIVITYSSTUREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_register_face, LAYOUT_ACTIVITYSSTUREGISTERFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activitys_stu_search, LAYOUT_ACTIVITYSSTUSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.chinese_activity_imgdetail, LAYOUT_CHINESEACTIVITYIMGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.chinese_activity_login, LAYOUT_CHINESEACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.chinese_activity_loginwithcard, LAYOUT_CHINESEACTIVITYLOGINWITHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_char, LAYOUT_FRAGMENTCHAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_char_test, LAYOUT_FRAGMENTCHARTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_country_notice, LAYOUT_FRAGMENTCOUNTRYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_course_introduce, LAYOUT_FRAGMENTCOURSEINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_course_list, LAYOUT_FRAGMENTCOURSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_daily_char, LAYOUT_FRAGMENTDAILYCHAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_daily_sentence, LAYOUT_FRAGMENTDAILYSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_daily_speech, LAYOUT_FRAGMENTDAILYSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_daily_talk, LAYOUT_FRAGMENTDAILYTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_exam_ranking, LAYOUT_FRAGMENTEXAMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_learn_ranking, LAYOUT_FRAGMENTLEARNRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_paragraph, LAYOUT_FRAGMENTPARAGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_sentence, LAYOUT_FRAGMENTSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_speech, LAYOUT_FRAGMENTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_talk, LAYOUT_FRAGMENTTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_test_card, LAYOUT_FRAGMENTTESTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.fragment_word_test, LAYOUT_FRAGMENTWORDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.gyxx_activity_game_detail, LAYOUT_GYXXACTIVITYGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.gyxx_activity_game_result, LAYOUT_GYXXACTIVITYGAMERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.item_lenrn_text_cha_01, LAYOUT_ITEMLENRNTEXTCHA01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.item_new_word_lib_01, LAYOUT_ITEMNEWWORDLIB01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.item_talk_01, LAYOUT_ITEMTALK01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.view_empty, LAYOUT_VIEWEMPTY);
    // These two puts map to ids 85 and 86 even though they sit after view_empty. A lookup for
    // R.layout.activity_exam_record yields 85, which the bucket formula sends to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_exam_record, LAYOUT_ACTIVITYEXAMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridalio.android.gyxx.app.R.layout.activity_exam_record_details, LAYOUT_ACTIVITYEXAMRECORDDETAILS);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the ids for which (id - 1) / 50 is 0.
   * getDataBinder has already ensured tag is non-null. Each case accepts only the exact tag string
   * of its layout, and on any other tag it throws IllegalArgumentException naming the layout and
   * the tag it received, so a view is never bound to a class built for a different layout.
   * component is passed unchanged to the binding constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Switching on the dense ids keeps every label a constant of this class and lets the bucket
    // formula split the ids between two methods with plain arithmetic.
    switch(internalId) {
      // Id 1, reached for R.layout.activity_answer_sheet. The check calls equals on the string
      // literal, so a null tag would give false rather than a NullPointerException, although
      // getDataBinder never passes null.
      case  LAYOUT_ACTIVITYANSWERSHEET: {
        if ("layout/activity_answer_sheet_0".equals(tag)) {
          return new ActivityAnswerSheetBindingImpl(component, view);
        }
        // The message joins the received tag with string concatenation, which uses its toString.
        // The actual tag in the message shows which layout the view really came from when a wrong
        // layout id was passed.
        throw new IllegalArgumentException("The tag for activity_answer_sheet is invalid. Received: " + tag);
      }
      // Id 2, for activity_attendance. Like every case here, it builds a binding only when tag
      // equals the string "layout/activity_attendance_0" exactly, and otherwise throws.
      case  LAYOUT_ACTIVITYATTENDANCE: {
        if ("layout/activity_attendance_0".equals(tag)) {
          return new ActivityAttendanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_attendance is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDITIONTEST: {
        if ("layout/activity_audition_test_0".equals(tag)) {
          return new ActivityAuditionTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audition_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHARTEST: {
        if ("layout/activity_char_test_0".equals(tag)) {
          return new ActivityCharTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_char_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURSELEARN: {
        if ("layout/activity_course_learn_0".equals(tag)) {
          return new ActivityCourseLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_learn is invalid. Received: " + tag);
      }
      // Id 6 covers activity_daily_learn, and ids 7 and 8 below it cover the calendar and points
      // variants. Each has its own tag literal, so the shared prefix never makes one layout's view
      // pass another layout's check.
      case  LAYOUT_ACTIVITYDAILYLEARN: {
        if ("layout/activity_daily_learn_0".equals(tag)) {
          return new ActivityDailyLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYLEARNCALENDAR: {
        if ("layout/activity_daily_learn_calendar_0".equals(tag)) {
          return new ActivityDailyLearnCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_learn_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYLEARNPOINTS: {
        if ("layout/activity_daily_learn_points_0".equals(tag)) {
          return new ActivityDailyLearnPointsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_learn_points is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYTEST: {
        if ("layout/activity_daily_test_0".equals(tag)) {
          return new ActivityDailyTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYTESTPOINTS: {
        if ("layout/activity_daily_test_points_0".equals(tag)) {
          return new ActivityDailyTestPointsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_test_points is invalid. Received: " + tag);
      }
      // Id 11, bucket 0 because (11 - 1) / 50 = 0. The expected tag here is
      // "layout/activity_game_level_home_page_0", the same string that InnerLayoutIdLookup maps
      // back to this layout's resource id.
      case  LAYOUT_ACTIVITYGAMELEVELHOMEPAGE: {
        if ("layout/activity_game_level_home_page_0".equals(tag)) {
          return new ActivityGameLevelHomePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_level_home_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAMELEVELLEARN: {
        if ("layout/activity_game_level_learn_0".equals(tag)) {
          return new ActivityGameLevelLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_level_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAMENORMALLEVELSQUESTIONS: {
        if ("layout/activity_game_normal_levels_questions_0".equals(tag)) {
          return new ActivityGameNormalLevelsQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_normal_levels_questions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGYXXHOME: {
        if ("layout/activity_gyxx_home_0".equals(tag)) {
          return new ActivityGyxxHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gyxx_home is invalid. Received: " + tag);
      }
      // Id 15, for activity_learn. Its tag literal differs from activity_learn_char's (id 16) and
      // the other activity_learn_* tags, and equals compares whole strings, so a view from one of
      // those layouts is rejected here.
      case  LAYOUT_ACTIVITYLEARN: {
        if ("layout/activity_learn_0".equals(tag)) {
          return new ActivityLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNCHAR: {
        if ("layout/activity_learn_char_0".equals(tag)) {
          return new ActivityLearnCharBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_char is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNSENTENCEPARAGRAPH: {
        if ("layout/activity_learn_sentence_paragraph_0".equals(tag)) {
          return new ActivityLearnSentenceParagraphBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_sentence_paragraph is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNSPEECH: {
        if ("layout/activity_learn_speech_0".equals(tag)) {
          return new ActivityLearnSpeechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_speech is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNSTUDYTYPE: {
        if ("layout/activity_learn_study_type_0".equals(tag)) {
          return new ActivityLearnStudyTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_study_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNTYPE: {
        if ("layout/activity_learn_type_0".equals(tag)) {
          return new ActivityLearnTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNWORD: {
        if ("layout/activity_learn_word_0".equals(tag)) {
          return new ActivityLearnWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learn_word is invalid. Received: " + tag);
      }
      // Id 22 begins the mistake_* layouts, which run to 27. Each has its own binding class and
      // its own tag literal, and none of them shares a case.
      case  LAYOUT_ACTIVITYMISTAKEAUDITIONEXAM: {
        if ("layout/activity_mistake_audition_exam_0".equals(tag)) {
          return new ActivityMistakeAuditionExamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mistake_audition_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMISTAKECHARTEST: {
        if ("layout/activity_mistake_char_test_0".equals(tag)) {
          return new ActivityMistakeCharTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mistake_char_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMISTAKEREADLIST: {
        if ("layout/activity_mistake_read_list_0".equals(tag)) {
          return new ActivityMistakeReadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mistake_read_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMISTAKEREADTEST: {
        if ("layout/activity_mistake_read_test_0".equals(tag)) {
          return new ActivityMistakeReadTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mistake_read_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMISTAKEWORD: {
        if ("layout/activity_mistake_word_0".equals(tag)) {
          return new ActivityMistakeWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mistake_word is invalid. Received: " + tag);
      }
      // Id 27, for activity_mistakes_library. This is a different layout from
      // activity_mistake_word at id 26, and its tag literal includes the extra "s".
      case  LAYOUT_ACTIVITYMISTAKESLIBRARY: {
        if ("layout/activity_mistakes_library_0".equals(tag)) {
          return new ActivityMistakesLibraryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mistakes_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYLEARN: {
        if ("layout/activity_my_learn_0".equals(tag)) {
          return new ActivityMyLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWWORDLIB: {
        if ("layout/activity_new_word_lib_0".equals(tag)) {
          return new ActivityNewWordLibBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_word_lib is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWSLIST: {
        if ("layout/activity_news_list_0".equals(tag)) {
          return new ActivityNewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_list is invalid. Received: " + tag);
      }
      // Ids 31 and 32, for activity_notify and activity_notify_detail, are separate cases. A
      // detail view passed under id 31 carries "layout/activity_notify_detail_0" and therefore
      // throws here.
      case  LAYOUT_ACTIVITYNOTIFY: {
        if ("layout/activity_notify_0".equals(tag)) {
          return new ActivityNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFYDETAIL: {
        if ("layout/activity_notify_detail_0".equals(tag)) {
          return new ActivityNotifyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOINTSLIST: {
        if ("layout/activity_points_list_0".equals(tag)) {
          return new ActivityPointsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_points_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANK: {
        if ("layout/activity_rank_0".equals(tag)) {
          return new ActivityRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
      }
      // Id 35, for activity_read_test. Changing the binding class or tag for a layout means
      // editing this block together with the matching put in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYREADTEST: {
        if ("layout/activity_read_test_0".equals(tag)) {
          return new ActivityReadTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_read_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECOMMENDVIDEOPLAYER: {
        if ("layout/activity_recommend_video_player_0".equals(tag)) {
          return new ActivityRecommendVideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTLIBRARYTYPE: {
        if ("layout/activity_select_library_type_0".equals(tag)) {
          return new ActivitySelectLibraryTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_library_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELFTEST: {
        if ("layout/activity_self_test_0".equals(tag)) {
          return new ActivitySelfTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_self_test is invalid. Received: " + tag);
      }
      // Id 39, for activity_start_unified_test. (39 - 1) / 50 = 0, so this case must stay in this
      // method.
      case  LAYOUT_ACTIVITYSTARTUNIFIEDTEST: {
        if ("layout/activity_start_unified_test_0".equals(tag)) {
          return new ActivityStartUnifiedTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_unified_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTRECORD: {
        if ("layout/activity_test_record_0".equals(tag)) {
          return new ActivityTestRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTRECORDDETAILS: {
        if ("layout/activity_test_record_details_0".equals(tag)) {
          return new ActivityTestRecordDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_record_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUERECORDDETAIL: {
        if ("layout/activity_ue_record_detail_0".equals(tag)) {
          return new ActivityUeRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ue_record_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUERECORDLIST: {
        if ("layout/activity_ue_record_list_0".equals(tag)) {
          return new ActivityUeRecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ue_record_list is invalid. Received: " + tag);
      }
      // Id 44, for activity_unified_test_answer. The block returns the new binding directly, so
      // control never reaches the throw when the tag matches.
      case  LAYOUT_ACTIVITYUNIFIEDTESTANSWER: {
        if ("layout/activity_unified_test_answer_0".equals(tag)) {
          return new ActivityUnifiedTestAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unified_test_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNIFIEDTESTLIST: {
        if ("layout/activity_unified_test_list_0".equals(tag)) {
          return new ActivityUnifiedTestListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unified_test_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAYER: {
        if ("layout/activity_video_player_0".equals(tag)) {
          return new ActivityVideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
      }
      // Id 47, for activity_word_test, the last activity_ layout in this bucket. The activitys_
      // layouts come next at 48 to 50.
      case  LAYOUT_ACTIVITYWORDTEST: {
        if ("layout/activity_word_test_0".equals(tag)) {
          return new ActivityWordTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_test is invalid. Received: " + tag);
      }
      // Id 48. The activitys_ prefix gives its own tag strings, for example
      // "layout/activitys_attence_detail_0", which are distinct from any activity_ tag.
      case  LAYOUT_ACTIVITYSATTENCEDETAIL: {
        if ("layout/activitys_attence_detail_0".equals(tag)) {
          return new ActivitysAttenceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_attence_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSATTENCELIST: {
        if ("layout/activitys_attence_list_0".equals(tag)) {
          return new ActivitysAttenceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_attence_list is invalid. Received: " + tag);
      }
      // Id 50, the highest id this method handles. It sits exactly on the bucket boundary: (50 -
      // 1) / 50 = 0, while 51 already gives 1.
      case  LAYOUT_ACTIVITYSATTENCESEARCH: {
        if ("layout/activitys_attence_search_0".equals(tag)) {
          return new ActivitysAttenceSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_attence_search is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder sends only ids 1 to 50 here, and
    // each of them has a case.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 86, the ids for which (id - 1) / 50 is 1. The same
   * rules apply as in internalGetViewDataBinding0: the tag is non-null on entry, an exact match
   * builds the binding, and any other tag throws IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The cases are not in numeric order, because 85 and 86 come first. That is harmless, since a
    // switch matches by value and not by position.
    switch(internalId) {
      // Id 85, for activity_exam_record. (85 - 1) / 50 = 1 brings it here, and its expected tag
      // "layout/activity_exam_record_0" matches the last-but-one put in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYEXAMRECORD: {
        if ("layout/activity_exam_record_0".equals(tag)) {
          return new ActivityExamRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exam_record is invalid. Received: " + tag);
      }
      // Id 86, the largest internal id, for activity_exam_record_details. It has a separate tag
      // literal from id 85, so a record view cannot be bound as a details view.
      case  LAYOUT_ACTIVITYEXAMRECORDDETAILS: {
        if ("layout/activity_exam_record_details_0".equals(tag)) {
          return new ActivityExamRecordDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exam_record_details is invalid. Received: " + tag);
      }
      // Id 51, the first id in bucket 1. The activitys_stu_* layouts run from here to 58.
      case  LAYOUT_ACTIVITYSSTUDETAIL: {
        if ("layout/activitys_stu_detail_0".equals(tag)) {
          return new ActivitysStuDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTUEDIT: {
        if ("layout/activitys_stu_edit_0".equals(tag)) {
          return new ActivitysStuEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTUFACESUCCESSFUL: {
        if ("layout/activitys_stu_face_successful_0".equals(tag)) {
          return new ActivitysStuFaceSuccessfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_face_successful is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTUINFOCONFIRM: {
        if ("layout/activitys_stu_info_confirm_0".equals(tag)) {
          return new ActivitysStuInfoConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_info_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTULIST: {
        if ("layout/activitys_stu_list_0".equals(tag)) {
          return new ActivitysStuListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTUREGISTER: {
        if ("layout/activitys_stu_register_0".equals(tag)) {
          return new ActivitysStuRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTUREGISTERFACE: {
        if ("layout/activitys_stu_register_face_0".equals(tag)) {
          return new ActivitysStuRegisterFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_register_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTUSEARCH: {
        if ("layout/activitys_stu_search_0".equals(tag)) {
          return new ActivitysStuSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activitys_stu_search is invalid. Received: " + tag);
      }
      // Id 59, for chinese_activity_imgdetail. The tag must be
      // "layout/chinese_activity_imgdetail_0", with the chinese_ prefix as part of the name.
      case  LAYOUT_CHINESEACTIVITYIMGDETAIL: {
        if ("layout/chinese_activity_imgdetail_0".equals(tag)) {
          return new ChineseActivityImgdetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chinese_activity_imgdetail is invalid. Received: " + tag);
      }
      // Ids 60 and 61, for chinese_activity_login and chinese_activity_loginwithcard, are separate
      // cases with distinct tag literals even though one name is a prefix of the other.
      case  LAYOUT_CHINESEACTIVITYLOGIN: {
        if ("layout/chinese_activity_login_0".equals(tag)) {
          return new ChineseActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chinese_activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_CHINESEACTIVITYLOGINWITHCARD: {
        if ("layout/chinese_activity_loginwithcard_0".equals(tag)) {
          return new ChineseActivityLoginwithcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chinese_activity_loginwithcard is invalid. Received: " + tag);
      }
      // Id 62, for fragment_char, the first fragment layout. A fragment's inflated root is checked
      // in the same way as an activity root.
      case  LAYOUT_FRAGMENTCHAR: {
        if ("layout/fragment_char_0".equals(tag)) {
          return new FragmentCharBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_char is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHARTEST: {
        if ("layout/fragment_char_test_0".equals(tag)) {
          return new FragmentCharTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_char_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTRYNOTICE: {
        if ("layout/fragment_country_notice_0".equals(tag)) {
          return new FragmentCountryNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSEINTRODUCE: {
        if ("layout/fragment_course_introduce_0".equals(tag)) {
          return new FragmentCourseIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSELIST: {
        if ("layout/fragment_course_list_0".equals(tag)) {
          return new FragmentCourseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_list is invalid. Received: " + tag);
      }
      // Ids 67 to 70 are the fragment_daily_* layouts. Each builds its own binding class, such as
      // FragmentDailyCharBindingImpl for 67.
      case  LAYOUT_FRAGMENTDAILYCHAR: {
        if ("layout/fragment_daily_char_0".equals(tag)) {
          return new FragmentDailyCharBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_char is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAILYSENTENCE: {
        if ("layout/fragment_daily_sentence_0".equals(tag)) {
          return new FragmentDailySentenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_sentence is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAILYSPEECH: {
        if ("layout/fragment_daily_speech_0".equals(tag)) {
          return new FragmentDailySpeechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_speech is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAILYTALK: {
        if ("layout/fragment_daily_talk_0".equals(tag)) {
          return new FragmentDailyTalkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_talk is invalid. Received: " + tag);
      }
      // Ids 71 and 72, for fragment_exam_ranking and fragment_learn_ranking, share a suffix but
      // have different tag literals, so each accepts only its own view.
      case  LAYOUT_FRAGMENTEXAMRANKING: {
        if ("layout/fragment_exam_ranking_0".equals(tag)) {
          return new FragmentExamRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exam_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLEARNRANKING: {
        if ("layout/fragment_learn_ranking_0".equals(tag)) {
          return new FragmentLearnRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learn_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARAGRAPH: {
        if ("layout/fragment_paragraph_0".equals(tag)) {
          return new FragmentParagraphBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_paragraph is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENTENCE: {
        if ("layout/fragment_sentence_0".equals(tag)) {
          return new FragmentSentenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sentence is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPEECH: {
        if ("layout/fragment_speech_0".equals(tag)) {
          return new FragmentSpeechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_speech is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTALK: {
        if ("layout/fragment_talk_0".equals(tag)) {
          return new FragmentTalkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talk is invalid. Received: " + tag);
      }
      // Id 77, for fragment_test_card. A mismatch throws with "fragment_test_card" in the message,
      // which gives the layout name for this internal id.
      case  LAYOUT_FRAGMENTTESTCARD: {
        if ("layout/fragment_test_card_0".equals(tag)) {
          return new FragmentTestCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDTEST: {
        if ("layout/fragment_word_test_0".equals(tag)) {
          return new FragmentWordTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_test is invalid. Received: " + tag);
      }
      // Ids 79 and 80 are the gyxx_activity_* layouts. Their tag literals carry the gyxx_ prefix,
      // just as the resource names do.
      case  LAYOUT_GYXXACTIVITYGAMEDETAIL: {
        if ("layout/gyxx_activity_game_detail_0".equals(tag)) {
          return new GyxxActivityGameDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gyxx_activity_game_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_GYXXACTIVITYGAMERESULT: {
        if ("layout/gyxx_activity_game_result_0".equals(tag)) {
          return new GyxxActivityGameResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gyxx_activity_game_result is invalid. Received: " + tag);
      }
      // Id 81, for item_lenrn_text_cha_01. The name is used as it stands in the resource, the tag
      // and the binding class, and all three must match exactly.
      case  LAYOUT_ITEMLENRNTEXTCHA01: {
        if ("layout/item_lenrn_text_cha_01_0".equals(tag)) {
          return new ItemLenrnTextCha01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lenrn_text_cha_01 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWWORDLIB01: {
        if ("layout/item_new_word_lib_01_0".equals(tag)) {
          return new ItemNewWordLib01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_word_lib_01 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTALK01: {
        if ("layout/item_talk_01_0".equals(tag)) {
          return new ItemTalk01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_talk_01 is invalid. Received: " + tag);
      }
      // Id 84, for view_empty, the last alphabetical layout. It is bound through the same tag
      // check as any full screen.
      case  LAYOUT_VIEWEMPTY: {
        if ("layout/view_empty_0".equals(tag)) {
          return new ViewEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this method. getDataBinder routes only 51 to 86 here,
    // and each of them has a case above.
    return null;
  }

  /**
   * Binds an already inflated single-root view. A layout unknown to this module returns null,
   * while a known layout whose root has no tag, or the wrong tag, throws. For example,
   * R.layout.activity_rank maps to 34, (34 - 1) / 50 = 0 selects internalGetViewDataBinding0, and
   * with tag "layout/activity_rank_0" the result is a new ActivityRankBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a resource id that is not in the table, such as a layout
    // from a library module. That 0 fails the next test and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids start at 1, so > 0 is exactly the test "this module knows this layout".
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views from other modules never reach the
      // null-tag error below.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root is refused before routing, which lets the switch methods assume a
        // non-null tag in their messages and comparisons.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into buckets of 50. Ids 1 to 50 give 0 and ids 51 to 100
      // give 1; for example (50 - 1) / 50 = 0, (51 - 1) / 50 = 1 and (86 - 1) / 50 = 1. Since the
      // highest id is 86, no other bucket value can arise.
      switch((localizedLayoutId - 1) / 50) {
        // Bucket 0 covers ids 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Bucket 1 covers ids 51 to 86.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A null result means this mapper does not handle the layout, for instance because the lookup
    // gave 0.
    return null;
  }

  /**
   * The variant for layouts that inflate into several root views. It shares the lookup and the
   * null-tag rule of the single-view variant and takes the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // A layout unknown to this module gives 0 here and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining roots are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The message is the same as in the single-view path, so a missing tag looks the same
        // whichever overload was called.
        throw new RuntimeException("view must have a tag");
      }
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag such as "layout/activity_rank_0" back to its R.layout resource id and returns
   * 0 when the tag is null or unknown. The keys are the same strings that the switch methods
   * compare tags against.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first because HashMap.get would accept null and return null here too; the explicit
    // check just skips that lookup.
    if (tag == null) {
      return 0;
    }
    // The holder class is initialised on the first call to this method, so its HashMap is built
    // only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only after the null check, so a missing key yields 0 and not a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding-variable id in 0 to 103, for example 30 gives
   * "viewModel". SparseArray.get returns null for any other id, and that null is passed straight
   * back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Touching InnerBrLookup.sKeys here is what triggers that class's static initializer, on the
    // first call only.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the mappers of the library dependencies, as 35 new instances on every call. Nothing is
   * cached here, so a caller that needs the same list again should keep the one it was given.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity equals the 35 adds below, so the list never grows while it is being
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(35);
    // The androidx.databinding base-adapters mapper comes first. The remaining 34 entries are the
    // DataBinderMapperImpl of each other module package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.rongcloud.common.DataBinderMapperImpl());
    result.add(new cn.rongcloud.contact.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.kit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.lib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rtclib.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetingkit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetinglib.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.gk.lib.ad.DataBinderMapperImpl());
    result.add(new com.gk.lib.alilive.DataBinderMapperImpl());
    result.add(new com.gk.lib.bdocr.DataBinderMapperImpl());
    result.add(new com.gk.lib.country.DataBinderMapperImpl());
    result.add(new com.gk.lib.face.DataBinderMapperImpl());
    result.add(new com.gk.lib.pay.DataBinderMapperImpl());
    result.add(new com.pridalio.vediolib.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.apm.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.config.gkfwtc.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.config.platform.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.data.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.net.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.sdk.DataBinderMapperImpl());
    result.add(new com.dorvarex.lib.web.DataBinderMapperImpl());
    result.add(new com.zhouyou.http.DataBinderMapperImpl());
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
    // Mutable and owned by the caller. Nothing in this class keeps a reference to it.
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when first used. Java initialises a class
   * when one of its static fields is first read, and this happens on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Binding-variable ids are dense from 0 to 103, 104 names in all, so each index below is
     * exactly the id that convertBrIdToString receives.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(104);

    static {
      // Id 0 holds "_all", which androidx data binding uses as the id that stands for every
      // property at once.
      sKeys.put(0, "_all");
      // Names are stored as they stand, including their case, because the runtime compares
      // variable names as exact strings.
      sKeys.put(1, "ViewModelDailySenten");
      sKeys.put(2, "ViewModelDailySpeech");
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
      // Id 30, "viewModel", is one shared variable name; the per-screen names that follow each get
      // their own id.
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
      // Id 103 is the last entry. An id of 104 or above, or a negative one, is absent and comes
      // back as null.
      sKeys.put(103, "whiteEvent");
    }
  }

  /**
   * Reverse of the tag check: each key is the exact tag literal that a case in the switch methods
   * accepts, and each value is the layout's R.layout id. Like InnerBrLookup, it is built lazily on
   * its first use, from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one key per layout, 86 in all. A duplicate key would silently keep only the last put,
     * so every tag literal must be unique.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(84);

    static {
      // The "_0" ending is part of the key and of the tag, so a lookup with
      // "layout/activity_answer_sheet" without the ending finds nothing and returns 0.
      sKeys.put("layout/activity_answer_sheet_0", com.pridalio.android.gyxx.app.R.layout.activity_answer_sheet);
      sKeys.put("layout/activity_attendance_0", com.pridalio.android.gyxx.app.R.layout.activity_attendance);
      sKeys.put("layout/activity_audition_test_0", com.pridalio.android.gyxx.app.R.layout.activity_audition_test);
      sKeys.put("layout/activity_char_test_0", com.pridalio.android.gyxx.app.R.layout.activity_char_test);
      sKeys.put("layout/activity_course_learn_0", com.pridalio.android.gyxx.app.R.layout.activity_course_learn);
      sKeys.put("layout/activity_daily_learn_0", com.pridalio.android.gyxx.app.R.layout.activity_daily_learn);
      sKeys.put("layout/activity_daily_learn_calendar_0", com.pridalio.android.gyxx.app.R.layout.activity_daily_learn_calendar);
      sKeys.put("layout/activity_daily_learn_points_0", com.pridalio.android.gyxx.app.R.layout.activity_daily_learn_points);
      sKeys.put("layout/activity_daily_test_0", com.pridalio.android.gyxx.app.R.layout.activity_daily_test);
      sKeys.put("layout/activity_daily_test_points_0", com.pridalio.android.gyxx.app.R.layout.activity_daily_test_points);
      sKeys.put("layout/activity_game_level_home_page_0", com.pridalio.android.gyxx.app.R.layout.activity_game_level_home_page);
      sKeys.put("layout/activity_game_level_learn_0", com.pridalio.android.gyxx.app.R.layout.activity_game_level_learn);
      sKeys.put("layout/activity_game_normal_levels_questions_0", com.pridalio.android.gyxx.app.R.layout.activity_game_normal_levels_questions);
      sKeys.put("layout/activity_gyxx_home_0", com.pridalio.android.gyxx.app.R.layout.activity_gyxx_home);
      sKeys.put("layout/activity_learn_0", com.pridalio.android.gyxx.app.R.layout.activity_learn);
      sKeys.put("layout/activity_learn_char_0", com.pridalio.android.gyxx.app.R.layout.activity_learn_char);
      sKeys.put("layout/activity_learn_sentence_paragraph_0", com.pridalio.android.gyxx.app.R.layout.activity_learn_sentence_paragraph);
      sKeys.put("layout/activity_learn_speech_0", com.pridalio.android.gyxx.app.R.layout.activity_learn_speech);
      sKeys.put("layout/activity_learn_study_type_0", com.pridalio.android.gyxx.app.R.layout.activity_learn_study_type);
      sKeys.put("layout/activity_learn_type_0", com.pridalio.android.gyxx.app.R.layout.activity_learn_type);
      sKeys.put("layout/activity_learn_word_0", com.pridalio.android.gyxx.app.R.layout.activity_learn_word);
      sKeys.put("layout/activity_mistake_audition_exam_0", com.pridalio.android.gyxx.app.R.layout.activity_mistake_audition_exam);
      sKeys.put("layout/activity_mistake_char_test_0", com.pridalio.android.gyxx.app.R.layout.activity_mistake_char_test);
      sKeys.put("layout/activity_mistake_read_list_0", com.pridalio.android.gyxx.app.R.layout.activity_mistake_read_list);
      sKeys.put("layout/activity_mistake_read_test_0", com.pridalio.android.gyxx.app.R.layout.activity_mistake_read_test);
      sKeys.put("layout/activity_mistake_word_0", com.pridalio.android.gyxx.app.R.layout.activity_mistake_word);
      sKeys.put("layout/activity_mistakes_library_0", com.pridalio.android.gyxx.app.R.layout.activity_mistakes_library);
      sKeys.put("layout/activity_my_learn_0", com.pridalio.android.gyxx.app.R.layout.activity_my_learn);
      sKeys.put("layout/activity_new_word_lib_0", com.pridalio.android.gyxx.app.R.layout.activity_new_word_lib);
      sKeys.put("layout/activity_news_list_0", com.pridalio.android.gyxx.app.R.layout.activity_news_list);
      sKeys.put("layout/activity_notify_0", com.pridalio.android.gyxx.app.R.layout.activity_notify);
      sKeys.put("layout/activity_notify_detail_0", com.pridalio.android.gyxx.app.R.layout.activity_notify_detail);
      sKeys.put("layout/activity_points_list_0", com.pridalio.android.gyxx.app.R.layout.activity_points_list);
      sKeys.put("layout/activity_rank_0", com.pridalio.android.gyxx.app.R.layout.activity_rank);
      sKeys.put("layout/activity_read_test_0", com.pridalio.android.gyxx.app.R.layout.activity_read_test);
      sKeys.put("layout/activity_recommend_video_player_0", com.pridalio.android.gyxx.app.R.layout.activity_recommend_video_player);
      sKeys.put("layout/activity_select_library_type_0", com.pridalio.android.gyxx.app.R.layout.activity_select_library_type);
      sKeys.put("layout/activity_self_test_0", com.pridalio.android.gyxx.app.R.layout.activity_self_test);
      sKeys.put("layout/activity_start_unified_test_0", com.pridalio.android.gyxx.app.R.layout.activity_start_unified_test);
      sKeys.put("layout/activity_test_record_0", com.pridalio.android.gyxx.app.R.layout.activity_test_record);
      sKeys.put("layout/activity_test_record_details_0", com.pridalio.android.gyxx.app.R.layout.activity_test_record_details);
      sKeys.put("layout/activity_ue_record_detail_0", com.pridalio.android.gyxx.app.R.layout.activity_ue_record_detail);
      sKeys.put("layout/activity_ue_record_list_0", com.pridalio.android.gyxx.app.R.layout.activity_ue_record_list);
      sKeys.put("layout/activity_unified_test_answer_0", com.pridalio.android.gyxx.app.R.layout.activity_unified_test_answer);
      sKeys.put("layout/activity_unified_test_list_0", com.pridalio.android.gyxx.app.R.layout.activity_unified_test_list);
      sKeys.put("layout/activity_video_player_0", com.pridalio.android.gyxx.app.R.layout.activity_video_player);
      sKeys.put("layout/activity_word_test_0", com.pridalio.android.gyxx.app.R.layout.activity_word_test);
      sKeys.put("layout/activitys_attence_detail_0", com.pridalio.android.gyxx.app.R.layout.activitys_attence_detail);
      sKeys.put("layout/activitys_attence_list_0", com.pridalio.android.gyxx.app.R.layout.activitys_attence_list);
      sKeys.put("layout/activitys_attence_search_0", com.pridalio.android.gyxx.app.R.layout.activitys_attence_search);
      sKeys.put("layout/activitys_stu_detail_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_detail);
      sKeys.put("layout/activitys_stu_edit_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_edit);
      sKeys.put("layout/activitys_stu_face_successful_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_face_successful);
      sKeys.put("layout/activitys_stu_info_confirm_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_info_confirm);
      sKeys.put("layout/activitys_stu_list_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_list);
      sKeys.put("layout/activitys_stu_register_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_register);
      sKeys.put("layout/activitys_stu_register_face_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_register_face);
      sKeys.put("layout/activitys_stu_search_0", com.pridalio.android.gyxx.app.R.layout.activitys_stu_search);
      sKeys.put("layout/chinese_activity_imgdetail_0", com.pridalio.android.gyxx.app.R.layout.chinese_activity_imgdetail);
      sKeys.put("layout/chinese_activity_login_0", com.pridalio.android.gyxx.app.R.layout.chinese_activity_login);
      sKeys.put("layout/chinese_activity_loginwithcard_0", com.pridalio.android.gyxx.app.R.layout.chinese_activity_loginwithcard);
      sKeys.put("layout/fragment_char_0", com.pridalio.android.gyxx.app.R.layout.fragment_char);
      sKeys.put("layout/fragment_char_test_0", com.pridalio.android.gyxx.app.R.layout.fragment_char_test);
      sKeys.put("layout/fragment_country_notice_0", com.pridalio.android.gyxx.app.R.layout.fragment_country_notice);
      sKeys.put("layout/fragment_course_introduce_0", com.pridalio.android.gyxx.app.R.layout.fragment_course_introduce);
      sKeys.put("layout/fragment_course_list_0", com.pridalio.android.gyxx.app.R.layout.fragment_course_list);
      sKeys.put("layout/fragment_daily_char_0", com.pridalio.android.gyxx.app.R.layout.fragment_daily_char);
      sKeys.put("layout/fragment_daily_sentence_0", com.pridalio.android.gyxx.app.R.layout.fragment_daily_sentence);
      sKeys.put("layout/fragment_daily_speech_0", com.pridalio.android.gyxx.app.R.layout.fragment_daily_speech);
      sKeys.put("layout/fragment_daily_talk_0", com.pridalio.android.gyxx.app.R.layout.fragment_daily_talk);
      sKeys.put("layout/fragment_exam_ranking_0", com.pridalio.android.gyxx.app.R.layout.fragment_exam_ranking);
      sKeys.put("layout/fragment_learn_ranking_0", com.pridalio.android.gyxx.app.R.layout.fragment_learn_ranking);
      sKeys.put("layout/fragment_paragraph_0", com.pridalio.android.gyxx.app.R.layout.fragment_paragraph);
      sKeys.put("layout/fragment_sentence_0", com.pridalio.android.gyxx.app.R.layout.fragment_sentence);
      sKeys.put("layout/fragment_speech_0", com.pridalio.android.gyxx.app.R.layout.fragment_speech);
      sKeys.put("layout/fragment_talk_0", com.pridalio.android.gyxx.app.R.layout.fragment_talk);
      sKeys.put("layout/fragment_test_card_0", com.pridalio.android.gyxx.app.R.layout.fragment_test_card);
      sKeys.put("layout/fragment_word_test_0", com.pridalio.android.gyxx.app.R.layout.fragment_word_test);
      sKeys.put("layout/gyxx_activity_game_detail_0", com.pridalio.android.gyxx.app.R.layout.gyxx_activity_game_detail);
      sKeys.put("layout/gyxx_activity_game_result_0", com.pridalio.android.gyxx.app.R.layout.gyxx_activity_game_result);
      sKeys.put("layout/item_lenrn_text_cha_01_0", com.pridalio.android.gyxx.app.R.layout.item_lenrn_text_cha_01);
      sKeys.put("layout/item_new_word_lib_01_0", com.pridalio.android.gyxx.app.R.layout.item_new_word_lib_01);
      sKeys.put("layout/item_talk_01_0", com.pridalio.android.gyxx.app.R.layout.item_talk_01);
      // view_empty is the last alphabetical entry. The two puts after it belong to internal ids 85
      // and 86, but this map ignores internal ids and stores only resource ids.
      sKeys.put("layout/view_empty_0", com.pridalio.android.gyxx.app.R.layout.view_empty);
      // These keys must match the literals in the first two cases of internalGetViewDataBinding1;
      // otherwise getLayoutId and getDataBinder would disagree about these layouts.
      sKeys.put("layout/activity_exam_record_0", com.pridalio.android.gyxx.app.R.layout.activity_exam_record);
      sKeys.put("layout/activity_exam_record_details_0", com.pridalio.android.gyxx.app.R.layout.activity_exam_record_details);
    }
  }
}
