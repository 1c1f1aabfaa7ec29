package com.zenrofen.base.binding.adapter.holder

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

/**
 * Holder of one row inflated through data binding.
 */
class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
