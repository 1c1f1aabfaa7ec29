/*
 * Fragment base whose presenter is a headless child fragment, built from the class's own type
 * argument once the view exists; onViewReady and a first-visible callback then run on posted
 * messages.
 */
package com.renladex.dobi.base.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.renladex.dobi.base.ui.BaseMVPFragment;

import java.lang.reflect.ParameterizedType;

public abstract class MVPFragment<P extends MVPPresenter> extends BaseMVPFragment implements
        MvpView {

    protected P presenter;

    private boolean isFirstVisible = true;

    /**
     * Tagged by canonical class name with container id 0, so the presenter has no view and a later
     * call returns the existing one.
     */
    protected final P createPresenter(Class<P> presenterClass) {
        return addChildFragment(0, presenterClass.getCanonicalName(), presenterClass, null);
    }

    @SuppressWarnings("unchecked")
    protected P createPresenterFromType() {
        // The direct superclass must be written with the presenter type as its first type
        // argument, or the ParameterizedType cast fails.
        Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        return addChildFragment(0, presenterClass.getCanonicalName(), presenterClass, null);
    }

    protected void onFirstVisible() { }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned only after super.onViewCreated returns, so initViews, initListeners,
        // initRequests and any loadData run there see null.
        presenter = createPresenterFromType();
        view.post(new Runnable() {
            @Override
            public void run() {
                onViewReady();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstVisible) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onFirstVisible();
                    // The flag is cleared only after onFirstVisible has run on the posted message.
                    isFirstVisible = false;
                }
            });
        }
    }

}
