/*
 * Adapts ResourcesModule.provideResources to Dagger's Factory interface. create stores the module,
 * and each get calls it again through provideInstance and the proxy. A null Resources is rejected
 * with a NullPointerException. DaggerMyAccountComponent adds caching with DoubleCheck.
 */
package com.renladex.dobi.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
  private final ResourcesModule module;

  public ResourcesFactory(ResourcesModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideInstance(module);
  }

  public static Resources provideInstance(ResourcesModule module) {
    return proxyProvideResources(module);
  }

  public static ResourcesFactory create(ResourcesModule module) {
    return new ResourcesFactory(module);
  }

  /**
   * Proxies {@link ResourcesModule#provideResources()}.
   */
  public static Resources proxyProvideResources(ResourcesModule instance) {
    return Preconditions.checkNotNull(
        instance.provideResources(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
