/*
 * Presenter contract for the receive-money-account screen, adding nothing to PresenterBase.
 */
package com.renladex.dobi.ui.my.receivemoneyaccount;

import com.renladex.dobi.base.mvp.PresenterBase;

public interface ReceiveMoneyAccountPresenterContract extends PresenterBase {
}
