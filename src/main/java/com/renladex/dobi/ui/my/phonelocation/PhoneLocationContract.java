/*
 * Pairs the picker's view callbacks with its presenter type. The view side receives the full
 * location list, search results and completion or error signals. The presenter side adds nothing
 * beyond PresenterBase.
 */
package com.renladex.dobi.ui.my.phonelocation;

import com.renladex.data.bean.PhoneLocationBean;
import com.renladex.data.bean.SearchResultBean;
import com.renladex.dobi.base.mvp.MvpView;
import com.renladex.dobi.base.mvp.PresenterBase;

public interface PhoneLocationContract {

    interface ViewContract extends MvpView{

        void showPhoneLocation(PhoneLocationBean location);

        void showSearchResult(SearchResultBean bean);

        void onSearchCompleted();

        void onLocationCompleted();

        void onLocationError();

        void onSearchError();
    }

    interface PresenterContract extends PresenterBase{

    }
}
