/*
 * Declares the application-wide Dagger graph built from AppModule. It hands out the Application,
 * DataManager, AppHelper and AppTools, and it accepts the App instance through inject.
 */
package com.renladex.dobi.component;

import android.app.Application;

import com.renladex.data.di.DataManager;
import com.renladex.dobi.app.App;
import com.renladex.dobi.module.AppModule;
import com.renladex.dobi.utils.AppHelper;
import com.renladex.dobi.utils.AppTools;

import dagger.Component;

import javax.inject.Singleton;

/**
 * <p>
 * App 级的 component 接口，提供 Application 级别的依赖关系
 * </p>
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    void inject(App application);
    Application getApplication();
    DataManager getDataManager();
    AppHelper getHelper();
    AppTools getTools();
}
