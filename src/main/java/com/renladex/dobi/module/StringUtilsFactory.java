package com.renladex.dobi.module;

import com.renladex.dobi.utils.StringUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringUtilsFactory implements Factory<StringUtils> {
  private final AppModule module;

  public StringUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StringUtils get() {
    return provideInstance(module);
  }

  public static StringUtils provideInstance(AppModule module) {
    return proxyProvideStringUtils(module);
  }

  public static StringUtilsFactory create(AppModule module) {
    return new StringUtilsFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideStringUtils()}.
   */
  public static StringUtils proxyProvideStringUtils(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStringUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
