/*
 * Presenter for the current-entrust view, adding nothing to MVPPresenter beyond its contract
 * types.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import com.renladex.dobi.base.mvp.MVPPresenter;

public class CurrentEntrustPresenter extends MVPPresenter<CurrentEntrustViewContract> implements CurrentEntrustPresenterContract {
}
