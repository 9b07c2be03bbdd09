/*
 * Declares the Dagger subcomponent that fills @Inject fields of activities and fragments with the
 * API clients and view from ApiModule, plus anything the parent BaseComponent graph provides. An
 * instance comes from BaseComponent.plus(ApiModule(view)), and Dagger generates the
 * implementation. Each inject overload becomes a members injector for exactly its declared type.
 * Because the component carries @ApplicationScope, each scoped binding is created at most once per
 * component instance, so separate plus calls yield separate API objects and separate views.
 */
package com.wellenor.prison.di.component

import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.di.scope.ApplicationScope
import com.wellenor.prison.ui.activity.AddConfereeActivity
import com.wellenor.prison.ui.activity.AddPrisonActivity
import com.wellenor.prison.ui.activity.ApplyCallActivity
import com.wellenor.prison.ui.activity.BindPrisonerActivity
import com.wellenor.prison.ui.activity.BindPrisonerStatusActivity
import com.wellenor.prison.ui.activity.CheckInActivity
import com.wellenor.prison.ui.activity.CommunityCorrectionActivity
import com.wellenor.prison.ui.activity.ConsumptionInPrisonActivity
import com.wellenor.prison.ui.activity.CorDetailActivity
import com.wellenor.prison.ui.activity.CorInfoActivity
import com.wellenor.prison.ui.activity.CorReportAddressActivity
import com.wellenor.prison.ui.activity.CorrectionFaceRegisteredActivity
import com.wellenor.prison.ui.activity.CorrectionRegisterActivity
import com.wellenor.prison.ui.activity.CorrectionVovActivity
import com.wellenor.prison.ui.activity.FaceDoctorActivity
import com.wellenor.prison.ui.activity.FaceRetrievalActivity
import com.wellenor.prison.ui.activity.FaceRetrievalOnlineActivity
import com.wellenor.prison.ui.activity.GooutDetailActivity
import com.wellenor.prison.ui.activity.MeetingHistoryActivity
import com.wellenor.prison.ui.activity.PrisonersActivity
import com.wellenor.prison.ui.activity.RealMeetingActivity
import com.wellenor.prison.ui.activity.RechargeRecordActivity
import com.wellenor.prison.ui.activity.RegisterActivity
import com.wellenor.prison.ui.activity.RegisterDoctorActivity
import com.wellenor.prison.ui.activity.RegisterFamilyAuthActivity
import com.wellenor.prison.ui.activity.RegisterUpdateActivity
import com.wellenor.prison.ui.activity.SelectFamilyDiplomatistActivity
import com.wellenor.prison.ui.activity.SelectPrisonActivity
import com.wellenor.prison.ui.activity.VocalVerifyActivity
import com.wellenor.prison.ui.activity.rong.PrisonAudioMeetingActivity
import com.wellenor.prison.ui.activity.rong.PrisonMeetingActivity
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment
import com.wellenor.prison.ui.fragment.GoOutFragment
import com.wellenor.prison.ui.fragment.JurisdictionsListFragment
import com.wellenor.prison.ui.fragment.MeetingHistoryFragment
import com.wellenor.prison.ui.fragment.SelectFamilyFragment
import com.wellenor.prison.ui.fragment.SelectPrisonerFragment
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment
import com.wellenor.prison.ui.fragment.SimpleListFragment
import com.wellenor.prison.ui.fragment.AreaListFragment
import com.wellenor.prison.ui.fragment.StatisticsFragment
import dagger.Subcomponent

/**
 * Api 注解器
 */
@ApplicationScope
@Subcomponent(modules = arrayOf(ApiModule::class))
interface ApiComponent {
    /**
     * Kotlin picks the most specific overload at the call site. inject(this) inside a subclass
     * that has its own overload below resolves to that overload. A reference typed as BaseActivity
     * lands here instead, and then only the fields declared on BaseActivity are filled.
     */
    fun inject(baseActivity: BaseActivity)

    fun inject(activity: AddConfereeActivity)

    fun inject(activity: AddPrisonActivity)

    fun inject(activity: ApplyCallActivity)

    fun inject(bindPrisonerActivity: BindPrisonerActivity)

    fun inject(bindPrisonerStatusActivity: BindPrisonerStatusActivity)

    fun inject(checkInActivity: CheckInActivity)

    fun inject(communityCorrectionActivity: CommunityCorrectionActivity)

    fun inject(consumptionInPrisonActivity: ConsumptionInPrisonActivity)

    /**
     * The parameter name has no effect on injection; only the declared type CorDetailActivity
     * decides which fields are filled.
     */
    fun inject(activityCor: CorDetailActivity)

    fun inject(activity: CorInfoActivity)

    fun inject(activity: CorReportAddressActivity)

    fun inject(activity: CorrectionFaceRegisteredActivity)

    fun inject(correctionRegisterActivity: CorrectionRegisterActivity)

    fun inject(activity: CorrectionVovActivity)

    fun inject(activity: FaceDoctorActivity)

    fun inject(activity: FaceRetrievalActivity)

    fun inject(activity: FaceRetrievalOnlineActivity)

    fun inject(gooutDetailActivity: GooutDetailActivity)

    fun inject(meetingHistoryActivity: MeetingHistoryActivity)

    fun inject(prisonersActivity: PrisonersActivity)

    fun inject(realMeetingActivity: RealMeetingActivity)

    fun inject(activity: RechargeRecordActivity)

    fun inject(registerActivity: RegisterActivity)

    fun inject(registerDoctorActivity: RegisterDoctorActivity)

    fun inject(activity: RegisterFamilyAuthActivity)

    fun inject(activity: RegisterUpdateActivity)

    fun inject(activity: SelectFamilyDiplomatistActivity)

    fun inject(activity: SelectPrisonActivity)

    fun inject(activity: VocalVerifyActivity)

    /**
     * The three meeting activities in the rong subpackage draw on the same scoped bindings as the
     * rest. Two of them injected through one component instance therefore receive the same API
     * objects and the same view.
     */
    fun inject(prisonAudioMeetingActivity: PrisonAudioMeetingActivity)

    fun inject(prisonMeetingActivity: PrisonMeetingActivity)

    fun inject(responseActivity: PrisonResponseMeetingActivity)

    ///////////////////////////////////////////////////////////////////////////
    // Fragment
    ///////////////////////////////////////////////////////////////////////////
    fun inject(comCorCheckInFragment: ComCorCheckInFragment)

    /**
     * Fragments listed here can receive ApiModule bindings such as the API interfaces and
     * BaseView. Fragments injected by BaseComponent see only the parent graph.
     */
    fun inject(fragment: GoOutFragment)

    fun inject(fragment: JurisdictionsListFragment)

    fun inject(meetingHistoryFragment: MeetingHistoryFragment)

    fun inject(selectFamilyFragment: SelectFamilyFragment)

    fun inject(selectPrisonerFragment: SelectPrisonerFragment)

    fun inject(simpleDetentionFragment: SimpleDetentionFragment)

    /**
     * AreaListFragment gets its own overload. It is a distinct type, and Dagger needs an exact
     * parameter type to generate its member injector.
     */
    fun inject(fragment: AreaListFragment)

    /**
     * Injection assigns fields. Calling inject again on the same fragment reassigns them, and
     * because the bindings are scoped, the same component hands back the same instances.
     */
    fun inject(simpleListFragment: SimpleListFragment)

    fun inject(fragment: StatisticsFragment)
}
