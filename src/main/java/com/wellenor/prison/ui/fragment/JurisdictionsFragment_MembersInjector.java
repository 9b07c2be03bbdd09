package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Gives a JurisdictionsFragment its RxBus by writing the rxBus field directly. The value comes
 * from the stored Provider when injectMembers runs, or straight from the caller through
 * injectRxBus.
 */
public final class JurisdictionsFragment_MembersInjector
    implements MembersInjector<JurisdictionsFragment> {
  private final Provider<RxBus> rxBusProvider;

  public JurisdictionsFragment_MembersInjector(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<JurisdictionsFragment> create(Provider<RxBus> rxBusProvider) {
    return new JurisdictionsFragment_MembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(JurisdictionsFragment instance) {
    // Whether fragments share one bus depends on how this provider is bound.
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectRxBus(
      JurisdictionsFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
