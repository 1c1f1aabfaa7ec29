/*
 * A Dagger members injector for MyAccountViewModel. It holds a provider of Resources, and on each
 * injectMembers call it takes one value from the provider and stores it in the instance's
 * resources field.
 */
package com.renladex.dobi.model.viewModel;

import android.content.res.Resources;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyAccountViewModel_MembersInjector implements MembersInjector<MyAccountViewModel> {
  private final Provider<Resources> resourcesProvider;

  public MyAccountViewModel_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<MyAccountViewModel> create(Provider<Resources> resourcesProvider) {
    return new MyAccountViewModel_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(MyAccountViewModel instance) {
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. Because of this direct write
   * from another class, the field cannot be private.
   */
  public static void injectResources(MyAccountViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
