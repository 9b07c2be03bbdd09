/*
 * Copies a PrisonersPresenter from its provider into a SelectPrisonerFragment. injectMembers takes
 * a new value on each call and routes it through the static injectPresenter, which callers can
 * also use with a presenter they already hold.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.PrisonersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a SelectPrisonerFragment with its PrisonersPresenter.
 */
public final class SelectPrisonerFragment_MembersInjector
    implements MembersInjector<SelectPrisonerFragment> {
  private final Provider<PrisonersPresenter> presenterProvider;

  public SelectPrisonerFragment_MembersInjector(Provider<PrisonersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectPrisonerFragment> create(
      Provider<PrisonersPresenter> presenterProvider) {
    return new SelectPrisonerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectPrisonerFragment instance) {
    // There is only one field and no base-class step, so this one write is the whole injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SelectPrisonerFragment instance, PrisonersPresenter presenter) {
    instance.presenter = presenter;
  }
}
