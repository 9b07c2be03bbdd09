package com.dorvarex.lib.config.gkfwtc.mvp.presenter

/**
 * Holds no members and extends no presenter base.
 */
class PayInfoPresenter  {

}
