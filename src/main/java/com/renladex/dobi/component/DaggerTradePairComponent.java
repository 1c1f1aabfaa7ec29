/*
 * Builds a small Dagger graph that gives a TradePairViewModel its LiveData<String> through
 * injectCoinPair. The builder requires a TradePairModule, whose factory is wrapped in DoubleCheck.
 * Because of that wrapper, every view model injected by one component instance receives the same
 * LiveData object.
 */
package com.renladex.dobi.component;

import android.arch.lifecycle.LiveData;

import com.renladex.dobi.module.LiveDataFactory;
import com.renladex.dobi.module.TradePairModule;
import com.renladex.dobi.model.viewModel.TradePairViewModel;
import com.renladex.dobi.model.viewModel.TradePairViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTradePairComponent implements TradePairComponent {
	private Provider<LiveData<String>> tradePairProvider;

	private DaggerTradePairComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		this.tradePairProvider = DoubleCheck.provider(LiveDataFactory.create(builder.tradePairModule));
	}

	/**
	 * Goes through the generated members injector and returns the same instance, so repeated
	 * injects only reassign the cached LiveData.
	 */
	private TradePairViewModel injectTradePairViewModel(TradePairViewModel instance) {
		TradePairViewModel_MembersInjector.injectCoinPair(instance, tradePairProvider.get());
		return instance;
	}

	@Override
	public void inject(TradePairViewModel viewModel) {
		injectTradePairViewModel(viewModel);
	}

	public static final class Builder {
		private TradePairModule tradePairModule;

		private Builder() {}

		public Builder tradePairModule(TradePairModule tradePairModule) {
			this.tradePairModule = Preconditions.checkNotNull(tradePairModule);
			return this;
		}

		/**
		 * Throws IllegalStateException when tradePairModule was never set, rather than failing
		 * later inside the factory.
		 */
		public TradePairComponent build() {
			if (tradePairModule == null) {
				throw new IllegalStateException(TradePairModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerTradePairComponent(this);
		}
	}
}
