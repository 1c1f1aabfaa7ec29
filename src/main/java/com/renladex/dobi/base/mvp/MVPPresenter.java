/*
 * Presenter base that is itself a headless child fragment. On attach it takes its host as the
 * view: the parent fragment when there is one, otherwise the activity. It copies the app component
 * only from a BaseMVPFragment host, so under an activity getAppComponent returns null.
 */
package com.renladex.dobi.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.renladex.dobi.base.ui.BaseMVPFragment;
import com.renladex.dobi.component.AppComponent;

public abstract class MVPPresenter<V extends MvpView> extends RxFragment
        implements PresenterBase {

    private AppComponent appComponent;

    protected String className = this.getClass().getSimpleName();

    protected V view;

    @SuppressWarnings("unchecked")
    protected V resolveView() {
        // The host must implement V; this cast is not checked against V itself.
        return (V) (getParentFragment() != null ? getParentFragment() : getActivity());
    }

    protected AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        view = resolveView();
        Fragment fragment = getParentFragment();
        if (view instanceof BaseMVPFragment) {
            appComponent = ((BaseMVPFragment) fragment).getAppComponent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
