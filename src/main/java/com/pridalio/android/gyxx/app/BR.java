/*
 * Maps 106 names to distinct int constants, 0 through 105, with no gaps or repeats. Values 0 to
 * 103 go to the same names as in com.gk.lib.pay.BR, so those ids agree across both tables. The two
 * extra names, viewModelExamRecord and viewModelExamRecordDetails, are appended as 104 and 105
 * instead of taking their sorted places. The class has no methods and no mutable state.
 */
package com.pridalio.android.gyxx.app;

/**
 * Fields are static final int literals, which Java inlines into each reading class at compile
 * time, so a renumbered field takes effect only in recompiled callers.
 */
public class BR {
  public static final int ViewModelDailySenten = 1;

  public static final int ViewModelDailySpeech = 2;

  /**
   * _all holds 0 although it sits third in character-code order, after the two uppercase-V names.
   * The rest are numbered from 1 in that order, skipping it.
   */
  public static final int _all = 0;

  public static final int callViewModel = 3;

  public static final int charStr = 4;

  public static final int charViewModel = 5;

  public static final int clickEvent = 6;

  public static final int detailViewModel = 7;

  public static final int entity = 8;

  public static final int eventOrder = 9;

  public static final int fastMeetingValue = 10;

  public static final int fastMeetingViewModel = 11;

  public static final int gameLevelsLearnViewModel = 12;

  public static final int guoContent = 13;

  public static final int infoViewModel = 14;

  public static final int loginViewModel = 15;

  public static final int mainViewModel = 16;

  public static final int meetingValue = 17;

  public static final int memberManagerViewModel = 18;

  public static final int newWordLibViewModel = 19;

  public static final int orderMeetingViewModel = 20;

  public static final int paragraphViewModel = 21;

  public static final int sentenceLearnViewModel = 22;

  public static final int settingJumpEvent = 23;

  public static final int settingViewModel = 24;

  public static final int speechViewModel = 25;

  public static final int splashViewModel = 26;

  public static final int startMeetingViewModel = 27;

  public static final int talk = 28;

  public static final int talkViewModel = 29;

  public static final int viewModel = 30;

  public static final int viewModelActivityAudition = 31;

  public static final int viewModelActivityChar = 32;

  public static final int viewModelActivityRead = 33;

  public static final int viewModelActivityWord = 34;

  public static final int viewModelAttenceDetail = 35;

  public static final int viewModelAttenceList = 36;

  public static final int viewModelAttenceSearch = 37;

  public static final int viewModelAttendance = 38;

  public static final int viewModelAutonomously = 39;

  public static final int viewModelCountryRank = 40;

  public static final int viewModelCourseIntroduceFragment = 41;

  public static final int viewModelCourseLearn = 42;

  public static final int viewModelCourseListFragment = 43;

  public static final int viewModelDailyLearn = 44;

  public static final int viewModelDailyLearnCalendar = 45;

  public static final int viewModelDailyLearnPoints = 46;

  public static final int viewModelDailyTalk = 47;

  public static final int viewModelDailyTest = 48;

  public static final int viewModelDailyTestPoints = 49;

  /**
   * viewModelExamDetails (50) and viewModelExamRank (51) keep their sorted places.
   * viewModelExamRecord would fall right after viewModelExamRank in that order, but it holds 104
   * instead.
   */
  public static final int viewModelExamDetails = 50;

  public static final int viewModelExamRank = 51;

  public static final int viewModelFragmentCard = 52;

  public static final int viewModelFragmentCharTest = 53;

  public static final int viewModelFragmentWordTest = 54;

  public static final int viewModelGameLevelDetail = 55;

  public static final int viewModelGameLevelHome = 56;

  public static final int viewModelGameLevelResult = 57;

  public static final int viewModelGameNormalLevelsQuestions = 58;

  public static final int viewModelGyxxHome = 59;

  public static final int viewModelImgDetail = 60;

  public static final int viewModelLearn = 61;

  public static final int viewModelLearnChar = 62;

  public static final int viewModelLearnRank = 63;

  public static final int viewModelLearnSentence = 64;

  public static final int viewModelLearnSpeech = 65;

  public static final int viewModelLearnStudyType = 66;

  public static final int viewModelLearnType = 67;

  public static final int viewModelLogin = 68;

  public static final int viewModelLoginWithCard = 69;

  public static final int viewModelMistakeAudition = 70;

  public static final int viewModelMistakeCharTest = 71;

  public static final int viewModelMistakeRead = 72;

  public static final int viewModelMistakeReadList = 73;

  public static final int viewModelMistakeWord = 74;

  public static final int viewModelMistakesLibrary = 75;

  public static final int viewModelMyLearn = 76;

  public static final int viewModelNewsList = 77;

  public static final int viewModelNotify = 78;

  public static final int viewModelNotifyDetail = 79;

  public static final int viewModelPointsList = 80;

  public static final int viewModelRank = 81;

  public static final int viewModelRecommendVideoPlayer = 82;

  public static final int viewModelStart = 83;

  public static final int viewModelStartUnifiedTest = 84;

  public static final int viewModelStuDetail = 85;

  public static final int viewModelStuEdit = 86;

  public static final int viewModelStuFaceSuccessful = 87;

  public static final int viewModelStuInfoConfirm = 88;

  public static final int viewModelStuList = 89;

  public static final int viewModelStuRegister = 90;

  public static final int viewModelStuRegisterFace = 91;

  public static final int viewModelStuSearch = 92;

  public static final int viewModelTestAnswerSheet = 93;

  public static final int viewModelTestRecord = 94;

  /**
   * Uppercase E sorts before lowercase n, so the two viewModelUE names take 95 and 96, ahead of
   * viewModelUnifiedTestAnswer at 97.
   */
  public static final int viewModelUERecordDetail = 95;

  public static final int viewModelUERecordList = 96;

  public static final int viewModelUnifiedTestAnswer = 97;

  public static final int viewModelUnifiedTestList = 98;

  public static final int viewModelVideoPlayer = 99;

  /**
   * viewModeldDailyChar takes 100 because the lowercase d after viewModel sorts after the
   * uppercase letters that every other viewModel name continues with.
   */
  public static final int viewModeldDailyChar = 100;

  public static final int weiContent = 101;

  public static final int white = 102;

  /**
   * whiteEvent at 103 ends the sorted run. white precedes it at 102 because a prefix sorts first.
   */
  public static final int whiteEvent = 103;

  /**
   * This value does not follow from the name's sorted place, which would be between
   * viewModelExamRank and viewModelFragmentCard. It extends the table past 103 and leaves every
   * earlier value unchanged.
   */
  public static final int viewModelExamRecord = 104;

  /**
   * viewModelExamRecordDetails takes 105, one above viewModelExamRecord, whose name is its prefix,
   * so the prefix rule still holds between the two appended names.
   */
  public static final int viewModelExamRecordDetails = 105;
}
