/*
 * Presenter for the personal-center special screen. It only holds a
 * TablePersonalCenterSpecialModel as a mutable property and defines no methods of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterSpecialContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.TablePersonalCenterSpecialModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter

class TablePersonalCenterSpecialPresenter : BaseMvpPresenter<TablePersonalCenterSpecialContract.ITablePersonalCenterSpecialView>() {
    var model = TablePersonalCenterSpecialModel()
}
