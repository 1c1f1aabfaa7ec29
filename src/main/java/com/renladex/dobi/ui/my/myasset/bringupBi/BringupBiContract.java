/*
 * Contract for a screen whose view shows, and later updates, CoinOutBean and OutoverBean data
 * along with error text and plain messages.
 */
package com.renladex.dobi.ui.my.myasset.bringupBi;

import com.renladex.data.bean.CoinOutBean;
import com.renladex.data.bean.OutoverBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface BringupBiContract {

    public interface BringupBiView extends MvpView{
        void showCoinOut(CoinOutBean coinOutBean);

        void showOutover(OutoverBean outoverBean);

        void showError(String errorInfo);

        void updateCoinOut(CoinOutBean coinOutBean);

        void updateOutover(OutoverBean coinOutBean);

        void updateMessage(String msg);
    }

    /**
     * Declares nothing beyond PresenterBase.
     */
    public interface BringupBiPresenter extends PresenterBase{

    }

}
