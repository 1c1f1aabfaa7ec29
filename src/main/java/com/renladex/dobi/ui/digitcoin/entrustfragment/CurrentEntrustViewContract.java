/*
 * Empty view contract for the current-entrust fragment, extending MvpView.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import com.renladex.dobi.base.mvp.MvpView;

public interface CurrentEntrustViewContract extends MvpView {
}
