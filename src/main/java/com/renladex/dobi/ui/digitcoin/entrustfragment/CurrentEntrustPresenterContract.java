/*
 * Empty presenter contract for the current-entrust screen, extending PresenterBase.
 */
package com.renladex.dobi.ui.digitcoin.entrustfragment;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface CurrentEntrustPresenterContract extends PresenterBase {
}
