/*
 * A Dagger members injector for TradePairViewModel. Each injectMembers call takes a LiveData of
 * String from the provider and stores it in the instance's coinPair field.
 */
package com.renladex.dobi.model.viewModel;

import android.arch.lifecycle.LiveData;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TradePairViewModel_MembersInjector implements MembersInjector<TradePairViewModel> {
  private final Provider<LiveData<String>> coinPairProvider;

  public TradePairViewModel_MembersInjector(Provider<LiveData<String>> coinPairProvider) {
    this.coinPairProvider = coinPairProvider;
  }

  public static MembersInjector<TradePairViewModel> create(Provider<LiveData<String>> coinPairProvider) {
    return new TradePairViewModel_MembersInjector(coinPairProvider);
  }

  @Override
  public void injectMembers(TradePairViewModel instance) {
    // The provider is asked once per injected instance. Whether instances share one LiveData
    // depends on how that provider is scoped.
    injectCoinPair(instance, coinPairProvider.get());
  }

  public static void injectCoinPair(TradePairViewModel instance, LiveData<String> coinPair) {
    instance.coinPair = coinPair;
  }
}
