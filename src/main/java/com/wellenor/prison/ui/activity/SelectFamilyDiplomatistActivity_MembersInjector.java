/*
 * Holds two providers, given through the constructor or create, and writes their values into an
 * activity's fields. injectMembers runs the base-class step before the activity's own field.
 * injectPresenter lets a caller set only the presenter, using a value it already has.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.SelectFamilyDiplomatistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a SelectFamilyDiplomatistActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class SelectFamilyDiplomatistActivity_MembersInjector implements MembersInjector<SelectFamilyDiplomatistActivity> {
  /**
   * Supplies the value for the base-class presenter field, which BaseActivity_MembersInjector
   * writes.
   */
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<SelectFamilyDiplomatistPresenter> presenterProvider;

  public SelectFamilyDiplomatistActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<SelectFamilyDiplomatistPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectFamilyDiplomatistActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<SelectFamilyDiplomatistPresenter> presenterProvider) {
    return new SelectFamilyDiplomatistActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectFamilyDiplomatistActivity instance) {
    // The base-class field is filled before the subclass field, so presenter is set last.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Writes only presenter and leaves the base presenter and the providers untouched; the direct
   * field write needs presenter to be visible from this package, where the activity also lives.
   */
  public static void injectPresenter(SelectFamilyDiplomatistActivity instance, SelectFamilyDiplomatistPresenter presenter) {
    instance.presenter = presenter;
  }
}
