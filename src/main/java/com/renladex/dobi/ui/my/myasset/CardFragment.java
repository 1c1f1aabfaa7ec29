/*
 * Shows one asset account card whose type, 0 or 1, comes from the argument bundle set by
 * newInstance. onCreateView inflates the layout, raises the card's maximum elevation, then
 * initViews binds the text views and picks a background by type. showBalances formats both amounts
 * and caches the raw strings in a pair of fields chosen by type. setBalanceHidden either masks the
 * texts or re-renders them from that cache, so showBalances must run before balances are unhidden.
 */
package com.renladex.dobi.ui.my.myasset;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.dobi.R;
import com.renladex.dobi.utils.StringUtils;

/**
 * 资产账户卡片（0：币币账户，1：法币账户）
 */
public class CardFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the type that initViews reads back.
     */
    private static final String MY_ASSET_TYPE = "MyAssetTypeData";
    private CardView cardView;
    private TextView accountText;
    private TextView btcText;
    private TextView rmbText;
    private LinearLayout chooseBgLayout;

    /**
     * Stays 0 when the fragment has no arguments, so such a fragment behaves as the type 0 card.
     */
    private int assetType = 0;
    /**
     * Raw strings from the last showBalances call. Type 0 fills this pair, type 1 the fabi pair,
     * so setBalanceHidden can re-parse the right ones.
     */
    private String btcAmount;
    private String rmbAmount;
    private String fabiBtcAmount;
    private String fabiRmbAmount;

    /**
     * Stored by showBalances and upper-cased on display, e.g. "cny" is shown as "CNY".
     */
    private String currencyUnit;

    /**
     * Passing the type through arguments rather than a field lets it survive the fragment being
     * recreated by the system.
     */
    public static CardFragment newInstance(int assetType) {
        Bundle args = new Bundle();
        args.putInt(MY_ASSET_TYPE, assetType);
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initViews(View view) {
        chooseBgLayout = view.findViewById(R.id.ly_choose_bg);
        accountText = view.findViewById(R.id.my_asset_account);
        btcText = view.findViewById(R.id.tv_asset_btc);
        rmbText = view.findViewById(R.id.tv_asset_rmb);
        // Without arguments the views are still bound, but no background is set and the type keeps
        // its default.
        if (getArguments() == null) return;
        assetType = getArguments().getInt(MY_ASSET_TYPE);
        // Any type other than 0 gets the second background.
        if (assetType == 0) {
            chooseBgLayout.setBackground(getActivity().getResources().getDrawable(R.mipmap.user_bg_b));
        } else {
            chooseBgLayout.setBackground(getActivity().getResources().getDrawable(R.mipmap.user_bg_y));
        }

    }

    /**
     * Null until onCreateView has run.
     */
    public CardView getCardView() {
        return cardView;
    }


    /**
     * Amounts must parse with Double.valueOf and are shown to 8 decimal places. For any type other
     * than 0 or 1, only currencyUnit changes.
     */
    public void showBalances(String btcAmount, String rmbAmount, String rmbUnit) {
        this.currencyUnit = rmbUnit;
        if (assetType == 0) {
            accountText.setText(getActivity().getResources().getString(R.string.my_asset_bibi_account));
            btcText.setText(StringUtils.formatDecimal(Double.valueOf(btcAmount), 8) + getActivity().getResources().getString(R.string.UNIT_BTC));
            rmbText.setText(getActivity().getResources().getString(R.string.approximate) + " " + StringUtils.formatDecimal(Double.valueOf(rmbAmount), 8) + " " + this.currencyUnit.toUpperCase());
            this.btcAmount = btcAmount;
            this.rmbAmount = rmbAmount;
        } else if (assetType == 1) {
            accountText.setText(getActivity().getResources().getString(R.string.my_asset_fabi_account));
            // Unlike type 0, this line gets no BTC unit suffix.
            btcText.setText(StringUtils.formatDecimal(Double.valueOf(btcAmount), 8));
            rmbText.setText(getActivity().getResources().getString(R.string.approximate) + " " + StringUtils.formatDecimal(Double.valueOf(rmbAmount), 8) + " " + this.currencyUnit.toUpperCase());
            this.fabiBtcAmount = btcAmount;
            this.fabiRmbAmount = rmbAmount;
        }
    }

    public void setBalanceHidden(boolean isHide) {
        String rmb;
        String btc;
        // Masking keeps the approximate prefix but drops the unit.
        if (isHide) {
            btc = "****";
            rmb = getActivity().getResources().getString(R.string.approximate) + " ****";
        } else {
            if (assetType == 0) {
                btc = StringUtils.formatDecimal(Double.valueOf(btcAmount), 8);
                rmb = getActivity().getResources().getString(R.string.approximate) + " " + StringUtils.formatDecimal(Double.valueOf(rmbAmount), 8) + " " + currencyUnit.toUpperCase();
            } else if (assetType == 1) {
                btc = StringUtils.formatDecimal(Double.valueOf(fabiBtcAmount), 8);
                rmb = getActivity().getResources().getString(R.string.approximate) + " " + StringUtils.formatDecimal(Double.valueOf(fabiRmbAmount), 8) + " " + currencyUnit.toUpperCase();
            } else {
                // Unknown types leave both texts as they are.
                return;
            }

        }
        btcText.setText(btc);
        rmbText.setText(rmb);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adapter, container, false);
        cardView = v.findViewById(R.id.cardView);
        // Maximum elevation becomes eight times the current one, e.g. 2 becomes 16.
        float max = cardView.getCardElevation() * 8.0f;
        cardView.setMaxCardElevation(max);
        // Runs after cardView is found, so getCardView is non-null once the view exists.
        initViews(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
