/*
 * Marks Dagger or JSR-330 bindings that share one instance per component carrying this scope.
 */
package com.wellenor.prison.di.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
