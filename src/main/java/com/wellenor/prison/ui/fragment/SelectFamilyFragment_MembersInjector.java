/*
 * Gives a SelectFamilyFragment its SelectFamilyPresenter through the presenter field.
 * injectMembers pulls the presenter from the stored Provider each time it runs, and
 * injectPresenter assigns a given value directly.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.SelectFamilyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFamilyFragment_MembersInjector
    implements MembersInjector<SelectFamilyFragment> {
  private final Provider<SelectFamilyPresenter> presenterProvider;

  public SelectFamilyFragment_MembersInjector(Provider<SelectFamilyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectFamilyFragment> create(
      Provider<SelectFamilyPresenter> presenterProvider) {
    return new SelectFamilyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectFamilyFragment instance) {
    // Re-injecting the same fragment overwrites the presenter with a fresh get() result.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SelectFamilyFragment instance, SelectFamilyPresenter presenter) {
    instance.presenter = presenter;
  }
}
