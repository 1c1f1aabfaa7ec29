/*
 * Shows a lettered list of country entries with sticky headers and a side bar for jumping between
 * letters, plus a search mode that swaps in a separate result list. The presenter loads the list
 * when the view is ready and pushes it back through showPhoneLocation. That call records the first
 * row index of each letter in letterPositions, and the side bar later uses those indexes to
 * scroll. Search builds an encrypted request map and hands it to the presenter; showSearchResult
 * then switches layouts. The chosen value is returned in several ways: through the host's
 * Interaction, or straight to the activity's result under "PhoneLocationKey".
 */
package com.renladex.dobi.ui.my.phonelocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.renladex.data.bean.PhoneLocationBean;
import com.renladex.data.bean.SearchResultBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.adapter.CountryAreaAdapter;
import com.renladex.dobi.adapter.DataBeanAdapter;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PhoneLocationFragment extends MVPFragment<PhoneLocationPresenter> implements OnQuickSideBarTouchListener, PhoneLocationContract.ViewContract {

    @BindView(R.id.tv_phone_location_center)
    TextView tvPhoneLocationCenter;
    @BindView(R.id.phone_location_toobar)
    SimpleToolbar phoneLocationToobar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.ed_search_string)
    EditText edSearchString;
    @BindView(R.id.iv_search_action)
    ImageView ivSearchAction;
    @BindView(R.id.srearch_rusult_recyclerView)
    RecyclerView srearchRusultRecyclerView;
    @BindView(R.id.no_search_result_hint)
    LinearLayout noSearchResultHint;
    @BindView(R.id.search_rusult_layout)
    LinearLayout searchRusultLayout;
    @BindView(R.id.phone_location_layout)
    RelativeLayout phoneLocationLayout;
    /**
     * Maps each letter to the row index of its first item, filled once per load in
     * showPhoneLocation and read by onLetterChanged for scrolling.
     */
    HashMap<String, Integer> letterPositions = new HashMap<>();
    private Unbinder unbinder;
    private Interaction interaction;
    private LocationAdapter adapter;
    private CountryAreaAdapter searchAdapter;
    /**
     * Shares the same list instance with searchAdapter, so showSearchResult refills it in place
     * rather than replacing it, and the adapter sees the new rows.
     */
    private List<SearchResultBean.DataBean> searchResults = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_location;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Interaction, otherwise attaching fails with a RuntimeException;
        // PhoneLocationActivity meets this.
        if (context instanceof Interaction) {
            interaction = (Interaction) context;
        } else throw new RuntimeException(context.toString() + " must implement Interaction");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView; unbinding twice throws, so this must
        // pair with exactly one bind.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why the click handler checks interaction for null before
        // using it.
        interaction = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneLocationToobar.setTitleText(R.string.register_phone_location);
        phoneLocationToobar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // throttleFirst lets only the first tap in each 500 ms window through, so a double tap
        // reports the text once.
        com.jakewharton.rxbinding.view.RxView.clicks(tvPhoneLocationCenter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (interaction != null) {
                    interaction.onPutPhoneLocation(tvPhoneLocationCenter.getText().toString().trim());
                }
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(ivSearchAction).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Blank or whitespace-only input never reaches the presenter; a hint message is
                // shown instead.
                if (!TextUtils.isEmpty(edSearchString.getText().toString().trim())) {

                    Map<String, String> map = new HashMap<>();
                    map.put("serach_input", edSearchString.getText().toString().trim());
                    String json = new Gson().toJson(map);
                    // Reusing the map after clearing it means the request carries only "data" and
                    // "ud", not the plain query key.
                    map.clear();
                    // the query is sent encrypted with the stored RSA public key
                    PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                    String data = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                    map.put("data", data);
                    map.put("ud", "true");
                    presenter.searchLocation(map);

                } else {
                    getAppComponent().getTools().showMessage(getString(R.string.please_search_string));
                }
            }
        });

    }

    @Override
    public void onViewReady() {

        // Starts the async load; the list adapter is created below but only attached to
        // recyclerView once showPhoneLocation runs.
        presenter.loadPhoneLocation();

        quickSideBarView.setOnQuickSideBarTouchListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new LocationAdapter();
        // The sticky header decoration asks the adapter for header ids and header views, so it is
        // built on the same adapter instance.
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decor);

        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srearchRusultRecyclerView.setLayoutManager(searchLayoutManager);
        searchAdapter = new CountryAreaAdapter(activity, searchResults);
        srearchRusultRecyclerView.setAdapter(searchAdapter);

        // A search hit returns the clicked name, whereas a header tap in the main list returns the
        // area code; both use the same extra key.
        searchAdapter.setOnCountryClickListener(new CountryAreaAdapter.OnCountryClickListener() {
            @Override
            public void onCountryClick(String name) {
                Intent intent = new Intent();
                intent.putExtra("PhoneLocationKey", name);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

    }

    @Override
    public void showPhoneLocation(PhoneLocationBean location) {
        // Only status 1 is handled; any other status leaves the list and side bar untouched.
        if (location.getStatus() == 1) {
            List<PhoneLocationBean.DataBean> list = location.getData();
            ArrayList<String> letterList = new ArrayList<>();
            // i counts every row, so each letter maps to the index of its first row. For
            // characters A, A, B, C this gives A to 0, B to 2 and C to 3, and letterList becomes
            // A, B, C.
            int i = 0;
            for (PhoneLocationBean.DataBean dataBean : list) {
                String letter = dataBean.getCharacter();
                if (!letterPositions.containsKey(letter)) {
                    letterPositions.put(letter, i);
                    letterList.add(letter);
                }
                i++;
            }
            // Drops the first letter seen from the side bar, while its position stays in
            // letterPositions. In the example above the bar shows B and C. An empty data list
            // makes this call throw.
            letterList.remove(0);
            quickSideBarView.setLetters(letterList);
            adapter.addItems(list);
            // The adapter is attached only after its items are added, so the list first appears
            // with full data.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocationCompleted() {

    }

    @Override
    public void onLocationError() {

    }

    @Override
    public void onLetterChanged(String letter, int index, float y) {
        quickSideBarTipsView.setText(letter, index, y);
        // Letters with no recorded row are shown in the tip view but cause no scroll.
        if (letterPositions.containsKey(letter))
            recyclerView.scrollToPosition(letterPositions.get(letter));
    }

    @Override
    public void onLetterTouching(boolean visible) {
        quickSideBarTipsView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showSearchResult(SearchResultBean bean) {
        // Any status-1 reply switches from the location layout to the search layout, even when it
        // has no hits.
        if (bean.getStatus() == 1) {
            phoneLocationLayout.setVisibility(View.GONE);
            searchRusultLayout.setVisibility(View.VISIBLE);
            // With no hits, the hint replaces the result list; searchResults keeps its old rows
            // but stays hidden.
            if (bean.getData().size() > 0) {
                noSearchResultHint.setVisibility(View.GONE);
                srearchRusultRecyclerView.setVisibility(View.VISIBLE);
                searchResults.clear();
                searchResults.addAll(bean.getData());
                searchAdapter.notifyDataSetChanged();
            } else {
                noSearchResultHint.setVisibility(View.VISIBLE);
                srearchRusultRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSearchCompleted() {

    }

    @Override
    public void onSearchError() {

    }

    public interface Interaction {
         void onPutPhoneLocation(String phoneLocation);
    }

    /**
     * Binds the loaded items for the main list and serves as the header source for the sticky
     * decoration.
     */
    private class LocationAdapter extends DataBeanAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        @Override
        public long getHeaderId(int position) {
            // The header id is the character code of the first char, so consecutive rows sharing
            // that char form one header group; an empty character string makes charAt throw.
            return getItem(position).getCharacter().charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
            TextView header = (TextView) viewholder.itemView.findViewById(R.id.tv_country);
            // Fills the header from the item at the bound position, showing its country and area
            // code.
            header.setText(getItem(position).getCountry());

            TextView tv_country_number = (TextView) viewholder.itemView.findViewById(R.id.tv_country_number);
            tv_country_number.setText(getItem(position).getArea_code());
            // Each header bind subscribes a throttled click that returns this position's area code
            // as the result and closes the activity.
            com.jakewharton.rxbinding.view.RxView.clicks(header).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent();
                    intent.putExtra("PhoneLocationKey", getItem(position).getArea_code());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView name = (TextView) holder.itemView;
            name.setText(String.valueOf(getItem(position).getCharacter()));

            // Only the row at index 0 gets the red text color; other rows keep the color from the
            // layout.
            if (position == 0) {
                name.setTextColor(context.getResources().getColor(R.color.red));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
