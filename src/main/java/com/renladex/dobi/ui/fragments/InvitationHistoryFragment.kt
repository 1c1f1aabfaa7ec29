/*
 * Shows invitation history through BaseLoadDataFragment, bound to InvitationHistoryViewModel's
 * nested list view model.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.model.viewModel.InvitationHistoryViewModel

class InvitationHistoryFragment :
    BaseLoadDataFragment<ViewDataBinding, InvitationHistoryViewModel.InvitationHistoryListViewModel>(R.layout.fragment_invitation_history)
