/*
 * Populates the fields of an already-created PrisonReleaseApplication: injectMembers reads each of
 * its four providers once and assigns the values through matching static setters. Because the
 * instance exists before injection, these fields stay unset until injectMembers runs.
 */
package com.wellenor.prison.base;

import android.content.SharedPreferences;

import com.wellenor.prison.utils.rxbus.RxBus;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PrisonReleaseApplication_MembersInjector
    implements MembersInjector<PrisonReleaseApplication> {
  /**
   * Held as providers so that values are resolved at injection time, not when the injector is
   * built.
   */
  private final Provider<RxBus> rxBusProvider;

  private final Provider<SharedPreferences> userSpProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RongManager> rongManagerProvider;

  public PrisonReleaseApplication_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<SharedPreferences> userSpProvider,
      Provider<Gson> gsonProvider,
      Provider<RongManager> rongManagerProvider) {
    this.rxBusProvider = rxBusProvider;
    this.userSpProvider = userSpProvider;
    this.gsonProvider = gsonProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<PrisonReleaseApplication> create(
      Provider<RxBus> rxBusProvider,
      Provider<SharedPreferences> userSpProvider,
      Provider<Gson> gsonProvider,
      Provider<RongManager> rongManagerProvider) {
    return new PrisonReleaseApplication_MembersInjector(
        rxBusProvider, userSpProvider, gsonProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(PrisonReleaseApplication instance) {
    // The RongManager provider is read last; building a RongManager itself draws on
    // SharedPreferences, RxBus and Gson providers (see RongManager_Factory), so those bindings
    // must be available here as well.
    injectRxBus(instance, rxBusProvider.get());
    injectUserSp(instance, userSpProvider.get());
    injectGson(instance, gsonProvider.get());
    injectRongManager(instance, rongManagerProvider.get());
  }

  public static void injectRxBus(PrisonReleaseApplication instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  /**
   * Stores the SharedPreferences under the field name userSp without copying or checking it.
   */
  public static void injectUserSp(PrisonReleaseApplication instance, SharedPreferences userSp) {
    instance.userSp = userSp;
  }

  public static void injectGson(PrisonReleaseApplication instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRongManager(PrisonReleaseApplication instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
