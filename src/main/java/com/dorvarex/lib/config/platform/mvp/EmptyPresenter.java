/*
 * Presenter with no logic, for screens built on the empty contract.
 */
package com.dorvarex.lib.config.platform.mvp;

public class EmptyPresenter extends BaseMvpPresenter<EmptyContract.IEmptyView> {

}
