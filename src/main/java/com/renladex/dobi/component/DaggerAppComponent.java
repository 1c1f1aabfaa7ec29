/*
 * Implements the application graph from a required AppModule. The builder stores the module, and
 * initialize gives each of the four dependencies its own provider, made by that dependency's
 * factory and wrapped in DoubleCheck. The first getter call asks the module for the object, and
 * later calls on the same component return that cached instance. No provider exists until build
 * runs, and the module is not called until a getter is used.
 */
package com.renladex.dobi.component;

import android.app.Application;

import com.renladex.data.di.DataManager;
import com.renladex.dobi.app.App;
import com.renladex.dobi.module.AppModule;
import com.renladex.dobi.module.ApplicationFactory;
import com.renladex.dobi.module.DataManagerFactory;
import com.renladex.dobi.module.HelperFactory;
import com.renladex.dobi.module.ToolsFactory;
import com.renladex.dobi.utils.AppHelper;
import com.renladex.dobi.utils.AppTools;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
	private Provider<Application> applicationProvider;

	private Provider<DataManager> dataManagerProvider;

	private Provider<AppHelper> helperProvider;

	private Provider<AppTools> toolsProvider;

	private DaggerAppComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * All four factories share the one module held by the builder. DoubleCheck gives each
	 * component instance its own cache, which matches the Singleton scope on AppModule's methods.
	 */
	private void initialize(final Builder builder) {

		this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

		this.dataManagerProvider = DoubleCheck.provider(DataManagerFactory.create(builder.appModule));

		this.helperProvider = DoubleCheck.provider(HelperFactory.create(builder.appModule));

		this.toolsProvider = DoubleCheck.provider(ToolsFactory.create(builder.appModule));
	}

	@Override
	public Application getApplication() {
		return applicationProvider.get();
	}

	@Override
	public void inject(App application) {
	}

	@Override
	public DataManager getDataManager() {
		return dataManagerProvider.get();
	}

	@Override
	public AppHelper getHelper() {
		return helperProvider.get();
	}

	@Override
	public AppTools getTools() {
		return toolsProvider.get();
	}

	public static final class Builder {
		private AppModule appModule;

		private Builder() {}

		/**
		 * Without this check, build would succeed and every factory would hold a null module. The
		 * failure would then appear only at the first getter call.
		 */
		public AppComponent build() {
			if (appModule == null) {
				throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerAppComponent(this);
		}

		public Builder appModule(AppModule appModule) {
			// A null module is rejected here, so once this call returns, build's check always
			// passes.
			this.appModule = Preconditions.checkNotNull(appModule);
			return this;
		}
	}
}
