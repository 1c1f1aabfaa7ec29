/*
 * Adapts AppModule.provideDataManager to Dagger's Factory interface. Each get calls the module
 * again and so builds a new DataManager. DaggerAppComponent wraps this factory in DoubleCheck, so
 * it creates only one. A null result is rejected with a NullPointerException.
 */
package com.renladex.dobi.module;

import com.renladex.data.di.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  public DataManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataManager get() {
    return provideInstance(module);
  }

  public static DataManager provideInstance(AppModule module) {
    return proxyProvideDataManager(module);
  }

  public static DataManagerFactory create(AppModule module) {
    return new DataManagerFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideDataManager()}.
   */
  public static DataManager proxyProvideDataManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDataManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
