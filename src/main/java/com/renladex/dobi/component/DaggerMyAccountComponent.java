/*
 * Builds a small Dagger graph that fills the Resources field of a MyAccountViewModel. The builder
 * requires a ResourcesModule, and initialize wraps that module's factory in DoubleCheck. The first
 * inject asks the module for Resources, and every later inject on the same component gets the same
 * object.
 */
package com.renladex.dobi.component;

import android.content.res.Resources;

import com.renladex.dobi.module.ResourcesFactory;
import com.renladex.dobi.module.ResourcesModule;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.model.viewModel.MyAccountViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyAccountComponent implements MyAccountComponent {
	private Provider<Resources> resourcesProvider;

	private DaggerMyAccountComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		this.resourcesProvider = DoubleCheck.provider(ResourcesFactory.create(builder.resourcesModule));
	}

	/**
	 * Sets the field through the generated members injector and returns the same instance.
	 * Injecting one view model twice just sets the field again with the cached value.
	 */
	private MyAccountViewModel injectMyAccountViewModel(MyAccountViewModel instance) {
		MyAccountViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
		return instance;
	}

	@Override
	public void inject(MyAccountViewModel viewModel) {
		injectMyAccountViewModel(viewModel);
	}

	public static final class Builder {
		private ResourcesModule resourcesModule;

		private Builder() {}

		public Builder resourcesModule(ResourcesModule resourcesModule) {
			this.resourcesModule = Preconditions.checkNotNull(resourcesModule);
			return this;
		}

		/**
		 * Throws IllegalStateException unless resourcesModule was called first, because otherwise
		 * the factory would hold a null module.
		 */
		public MyAccountComponent build() {
			if (resourcesModule == null) {
				throw new IllegalStateException(ResourcesModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerMyAccountComponent(this);
		}
	}
}
