/*
 * Activity base that assigns presenter from createPresenter only after the base onCreate returns,
 * so initData and everything else that onCreate runs still see it as null.
 */
package com.renladex.dobi.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renladex.dobi.base.ui.BaseMVPActivity;

public abstract class MVPActivity<P extends PresenterBase> extends BaseMVPActivity implements
        MvpView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

}
