/*
 * Gives a SelectDetentionFragment its RxBus by writing the rxBus field directly. injectMembers
 * fetches the bus from the stored Provider, and injectRxBus stores one passed by the caller.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDetentionFragment_MembersInjector
    implements MembersInjector<SelectDetentionFragment> {
  private final Provider<RxBus> rxBusProvider;

  public SelectDetentionFragment_MembersInjector(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<SelectDetentionFragment> create(Provider<RxBus> rxBusProvider) {
    return new SelectDetentionFragment_MembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(SelectDetentionFragment instance) {
    // The provider is asked only here, so creating the injector does not create a bus.
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectRxBus(
      SelectDetentionFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
