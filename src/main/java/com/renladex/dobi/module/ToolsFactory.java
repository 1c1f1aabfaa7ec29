/*
 * Adapts AppModule.provideTools to Dagger's Factory interface. Each get calls the module, which
 * builds a new AppTools every time, and a null result fails with a NullPointerException.
 * DaggerAppComponent caches the first instance.
 */
package com.renladex.dobi.module;

import com.renladex.dobi.utils.AppTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsFactory implements Factory<AppTools> {
  private final AppModule module;

  public ToolsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppTools get() {
    return provideInstance(module);
  }

  public static AppTools provideInstance(AppModule module) {
    return proxyProvideTools(module);
  }

  public static ToolsFactory create(AppModule module) {
    return new ToolsFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideTools()}.
   */
  public static AppTools proxyProvideTools(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTools(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
