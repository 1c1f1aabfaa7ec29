/*
 * Declares an invitation screen that reuses the shared data-loading activity with its own layout
 * and view model.
 */
package com.renladex.dobi.ui.activities

import android.databinding.ViewDataBinding
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataActivity
import com.renladex.dobi.model.viewModel.InvitationViewModel

class InvitationActivity : BaseLoadDataActivity<ViewDataBinding, InvitationViewModel>(R.layout.activity_invitation)
