/*
 * Reward history screen built on BaseLoadDataFragment with RewardHistoryListViewModel. It adds no
 * behavior of its own, and onDestroyView only calls the base.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.model.viewModel.InvitationHistoryViewModel

/**
 * 奖励历史界面
 */
class RewardHistoryFragment : BaseLoadDataFragment<ViewDataBinding,InvitationHistoryViewModel.RewardHistoryListViewModel>(R.layout.fragment_reward_history) {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
