/*
 * Adapts AppModule.provideApplication to Dagger's Factory interface. create stores the module, and
 * get passes through provideInstance to the proxy. The proxy throws a NullPointerException with
 * the shown message when the module returns null. Nothing is cached here.
 */
package com.renladex.dobi.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(AppModule module) {
    return proxyProvideApplication(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideApplication()}.
   */
  public static Application proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
