/*
 * Shows a list of country entries as rows of the search_view_item layout, each with the country
 * name and its area code, and hands the area code of a tapped name to an OnCountryClickListener.
 * RecyclerView creates rows through onCreateViewHolder, which delegates to inflateItemView, and
 * fills them through onBindViewHolder, which delegates to bindCountry. The listener has its own
 * setter and is read only when a tap happens.
 */
package com.renladex.dobi.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renladex.data.bean.SearchResultBean;
import com.renladex.dobi.R;

import java.util.List;

public class CountryAreaAdapter extends RecyclerView.Adapter {

  private final Activity activity;
  private final List<SearchResultBean.DataBean> countries;
  /**
   * Read at tap time rather than at bind time, so a listener set after rows are bound still
   * reaches those rows.
   */
  private OnCountryClickListener clickListener;

  public CountryAreaAdapter(Activity activity, List<SearchResultBean.DataBean> countries) {
    this.activity = activity;
    this.countries = countries;
  }

  @Override public int getItemCount() {
    return countries.size();
  }

  public CountryAreaAdapter.CountryViewHolder inflateItemView(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent is
    // passed only for its layout parameters.
    View view = LayoutInflater.from(activity).inflate(R.layout.search_view_item, parent, false);
    return new CountryAreaAdapter.CountryViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates CountryViewHolder instances.
    bindCountry((CountryAreaAdapter.CountryViewHolder) holder, position);
  }

  public void setOnCountryClickListener(OnCountryClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void bindCountry(CountryAreaAdapter.CountryViewHolder holder, final int position) {
    holder.countryText.setText(countries.get(position).getCountry());
    holder.codeText.setText(countries.get(position).getArea_code());
    // Only the name text reacts to taps, not the code text or the rest of the row, and the
    // position used is the one captured when the row was bound.
    holder.countryText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        clickListener.onCountryClick(countries.get(position).getArea_code());
      }
    });
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateItemView(parent, viewType);
  }

  public static class CountryViewHolder extends RecyclerView.ViewHolder {

    private TextView countryText, codeText;

    public CountryViewHolder(View itemView) {
      super(itemView);
      countryText = (TextView) itemView.findViewById(R.id.tv_country);
      codeText = (TextView) itemView.findViewById(R.id.tv_country_number);
    }
  }

  public interface OnCountryClickListener {

    void onCountryClick(String code);
  }

}
