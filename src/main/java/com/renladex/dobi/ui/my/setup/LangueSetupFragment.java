/*
 * Shows a list of languages from the data store and switches the app's language when one is
 * tapped. onViewCreated creates an empty list and gives it to the adapter, onViewReady asks
 * LangueSetupPresenter to load, and showLangueList appends the returned entries to that same list.
 * A tap marks one entry as selected, saves its code in shared preferences, updates the locale,
 * empties the market data cached in DataHolder and restarts MainActivity in a new task. Load
 * failures and errors are shown as a message.
 */
package com.renladex.dobi.ui.my.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renladex.data.bean.LangueSetupBean;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.LanguageAdapter;
import com.renladex.dobi.app.DataHolder;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LangueSetupFragment extends MVPFragment<LangueSetupPresenter> implements LangueSetupContract.View {

    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.rv_list)
    XRecyclerView mRvList;
    Unbinder unbinder;
    private LanguageAdapter adapter;
    /**
     * The adapter holds this same list instance, so filling it in place and then calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<LangueSetupBean.DataBean> langues;

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_langue_setup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setTitleText(R.string.setup_langue);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);

        langues = new ArrayList<>();
        // The adapter gets the langues reference itself, not a copy, so the click handler and
        // showLangueList both change what it draws.
        adapter = new LanguageAdapter(getAppComponent().getHelper(), activity, R.layout.langue_setup, langues);
        mRvList.setAdapter(adapter);
        // Pull-to-refresh and load-more are off, so the list is filled only by the single load
        // started in onViewReady.
        mRvList.setPullRefreshEnabled(false);
        mRvList.setLoadingMoreEnabled(false);

        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the XRecyclerView header takes the first position
                int pos = position - 1;
                // Every flag is cleared first so that only the tapped row ends up with selected =
                // 1.
                for (int i = 0; i < langues.size(); i++) {
                    langues.get(i).setSelected(0);
                }
                // With the header at position 0, a tap on the first language arrives as position 1
                // and selects langues[0].
                langues.get(pos).setSelected(1);
                adapter.notifyDataSetChanged();
                // The code "cn" is saved as "zh-cn" and switches to Locale.TRADITIONAL_CHINESE;
                // any other code is saved as it is and switches to English.
                if (langues.get(pos).getCode().equals("cn")){
                    SPHelper.getInstance(activity).put("language","zh-cn");
                    changeLocale(Locale.TRADITIONAL_CHINESE);
                }else{
                    SPHelper.getInstance(activity).put("language", langues.get(pos).getCode());
                    changeLocale(Locale.ENGLISH);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    /**
     * 修改语言并重新启动app
     */
    private void changeLocale(Locale locale) {
        LocaleUtils.updateLocale(activity, locale);
        // Both cached market lists are emptied before the restart, so MainActivity starts without
        // the entries DataHolder held before.
        DataHolder.INSTANCE.getMarketSources().clear();
        DataHolder.INSTANCE.getMarketFAVSource().clear();
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, including
        // this screen and the settings screen, so the UI is rebuilt under the new locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
    @Override
    public void onViewReady() {
        // The result comes back on the main thread through showLangueList, showLangueFailure or
        // showError.
        presenter.loadLangues();
    }

    @Override
    public void showLangueList(LangueSetupBean langue) {
        // The entries are appended after whatever the list already holds; nothing is removed
        // first.
        langues.addAll(langue.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLangueFailure(LangueSetupBean langue) {
        // Shows the msg text that came with the failed response.
        getAppComponent().getTools().showMessage(langue.getMsg());
    }

    @Override
    public void showError(String error) {
        getAppComponent().getTools().showMessage(error);
    }
}
