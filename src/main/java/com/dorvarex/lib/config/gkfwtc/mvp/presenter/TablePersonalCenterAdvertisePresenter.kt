/*
 * Ties the personal-center advertise view contract to the base presenter, adding no requests or
 * state of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterAdvertiseContract
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter

class TablePersonalCenterAdvertisePresenter : BaseMvpPresenter<TablePersonalCenterAdvertiseContract.TablePersonalCenterAdvertiseView>()
