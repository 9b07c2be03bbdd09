/*
 * Root Dagger component, @Singleton-scoped and built from BaseModule. It injects the application
 * and a few fragments directly, and it creates ApiComponent children through plus; those children
 * share its singleton bindings.
 */
package com.wellenor.prison.di.component

import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.di.module.BaseModule
import com.wellenor.prison.ui.fragment.JurisdictionsFragment
import com.wellenor.prison.ui.fragment.SelectCityFragment
import com.wellenor.prison.ui.fragment.SelectDetentionFragment
import com.wellenor.prison.ui.fragment.SelectJailFragment
import dagger.Component
import javax.inject.Singleton

/**
 * 基础 注解器
 */
@Singleton
@Component(modules = arrayOf(BaseModule::class))
interface BaseComponent {
    // 具体injection
    fun inject(prisonReleaseApplication: PrisonReleaseApplication)

    fun inject(jurisdictionsFragment: JurisdictionsFragment)

    fun inject(selectCityFragment: SelectCityFragment)

    fun inject(selectDetentionFragment: SelectDetentionFragment)

    fun inject(selectJailFragment: SelectJailFragment)

    /**
     * Each call returns a new child component tied to the given ApiModule's view, with that
     * module's bindings layered on top of this graph.
     */
    operator fun plus(apiModule: ApiModule): ApiComponent
}
