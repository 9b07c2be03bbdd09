/*
 * Gives a SelectJailFragment its RxBus through the rxBus field. The bus comes from the stored
 * Provider during injectMembers, or directly from the caller through injectRxBus.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectJailFragment_MembersInjector implements MembersInjector<SelectJailFragment> {
  private final Provider<RxBus> rxBusProvider;

  public SelectJailFragment_MembersInjector(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<SelectJailFragment> create(Provider<RxBus> rxBusProvider) {
    return new SelectJailFragment_MembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(SelectJailFragment instance) {
    // Whether jail, city and detention selection share one bus depends on how the provider is
    // bound.
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectRxBus(
      SelectJailFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
