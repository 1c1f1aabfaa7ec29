/*
 * Adapts AppModule.provideHelper to Dagger's Factory interface. get goes through provideInstance
 * and the proxy, which rejects a null AppHelper. Every get calls the module again, so repeated
 * calls yield separate helpers unless the factory is wrapped in DoubleCheck.
 */
package com.renladex.dobi.module;

import com.renladex.dobi.utils.AppHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperFactory implements Factory<AppHelper> {
  private final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppHelper get() {
    return provideInstance(module);
  }

  public static AppHelper provideInstance(AppModule module) {
    return proxyProvideHelper(module);
  }

  public static HelperFactory create(AppModule module) {
    return new HelperFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideHelper()}.
   */
  public static AppHelper proxyProvideHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
