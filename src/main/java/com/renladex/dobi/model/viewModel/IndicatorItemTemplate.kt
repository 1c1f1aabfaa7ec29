/*
 * Supplies a ConditionalItemBinder for String items, tied to the view pager indicator layout and
 * binding variable 33.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder
import com.renladex.dobi.R

object IndicatorItemTemplate : () -> ConditionalItemBinder<String> {
  override fun invoke(): ConditionalItemBinder<String> {
      return ConditionalItemBinder(33, R.layout.item_viewpager_indicator)
  }
}
