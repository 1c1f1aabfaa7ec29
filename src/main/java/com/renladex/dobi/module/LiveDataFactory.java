/*
 * Adapts TradePairModule.provideTradePair to Dagger's Factory interface, producing
 * LiveData<String>. Each get calls the module again, and a null result triggers a
 * NullPointerException. DaggerTradePairComponent wraps this factory in DoubleCheck, so view models
 * injected by one component share a single LiveData.
 */
package com.renladex.dobi.module;

import android.arch.lifecycle.LiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveDataFactory implements Factory<LiveData<String>> {
  private final TradePairModule module;

  public LiveDataFactory(TradePairModule module) {
    this.module = module;
  }

  @Override
  public LiveData<String> get() {
    return provideInstance(module);
  }

  public static LiveData<String> provideInstance(TradePairModule module) {
    return proxyProvideTradePair(module);
  }

  public static LiveDataFactory create(TradePairModule module) {
    return new LiveDataFactory(module);
  }

  /**
   * Proxies {@link TradePairModule#provideTradePair()}.
   */
  public static LiveData<String> proxyProvideTradePair(TradePairModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTradePair(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
