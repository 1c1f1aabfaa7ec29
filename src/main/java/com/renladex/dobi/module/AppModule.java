/*
 * Supplies app-wide objects from the Application and app name given to the constructor. It returns
 * the Application itself and builds a new DataManager, AppHelper or AppTools on each call. The
 * Singleton scope is enforced by the component's caching, not by this class.
 */
package com.renladex.dobi.module;

import android.app.Application;

import com.renladex.data.di.DataManager;
import com.renladex.dobi.utils.AppHelper;
import com.renladex.dobi.utils.AppTools;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * <p>
 * app 模块的 module，提供某些依赖
 * </p>
 */
@Module
public class AppModule {
	private Application application;
	private String appName;

	public AppModule(Application application, String appName) {
		this.application = application;
		this.appName=appName;
	}

	@Singleton
	@Provides
	public Application provideApplication() {
		return application;
	}

	@Singleton
	@Provides
	public DataManager provideDataManager(){
		// appName is used only here, passed along with the application.
		return new DataManager(application,appName);
	}

	@Singleton
	@Provides
	public AppHelper provideHelper(){
		return new AppHelper(application);
	}

	@Singleton
	@Provides
	public AppTools provideTools(){
		return new AppTools(application);
	}

}
