/*
 * View contract for the details screen, declaring nothing beyond MvpView.
 */
package com.renladex.dobi.ui.my.myasset.details;

import com.renladex.dobi.base.mvp.MvpView;

public interface DetailsViewContract extends MvpView{
}
