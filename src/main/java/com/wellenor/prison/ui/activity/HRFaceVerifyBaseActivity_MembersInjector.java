/*
 * Fills an HRFaceVerifyBaseActivity's injected members from one Dagger provider. injectMembers
 * takes a BasePresenter from it, hands it to the base-class injector and sets nothing else.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class HRFaceVerifyBaseActivity_MembersInjector
    implements MembersInjector<HRFaceVerifyBaseActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  public HRFaceVerifyBaseActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<HRFaceVerifyBaseActivity> create(
      Provider<BasePresenter> basePresenterProvider) {
    return new HRFaceVerifyBaseActivity_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(HRFaceVerifyBaseActivity instance) {
    // get() is called again on every injectMembers call; whether that returns the same
    // BasePresenter each time depends on the provider's binding.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}
