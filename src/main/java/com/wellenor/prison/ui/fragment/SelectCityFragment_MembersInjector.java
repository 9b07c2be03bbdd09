/*
 * Gives a SelectCityFragment its RxBus through the rxBus field. The value comes from the stored
 * Provider when injectMembers runs, or from the caller through injectRxBus.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCityFragment_MembersInjector implements MembersInjector<SelectCityFragment> {
  private final Provider<RxBus> rxBusProvider;

  public SelectCityFragment_MembersInjector(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<SelectCityFragment> create(Provider<RxBus> rxBusProvider) {
    return new SelectCityFragment_MembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(SelectCityFragment instance) {
    // Whether this is the same bus other fragments hold depends on the provider's binding.
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectRxBus(
      SelectCityFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
