/*
 * Supplies a new FaceService built with argument 1 each time it is invoked.
 */
package com.wellenor.prison.ui.activity.rong

import com.dorvarex.lib.config.gkfwtc.core.FaceService

object FaceServiceFactory : () -> FaceService { override operator fun invoke() = FaceService.build(1) }
