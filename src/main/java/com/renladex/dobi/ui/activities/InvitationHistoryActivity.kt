/*
 * Keeps a radio group in the title bar and a ViewPager in step through the view model's
 * currentPage. Tapping a button writes 0 or 1 to currentPage. A property callback then checks the
 * matching button and moves the pager. Both steps act only when the value differs, so the listener
 * and the callback settle after one round instead of calling each other again. The callback is
 * added in bindViewModel and removed in onDestroy. The first tab comes from the intent's
 * "INTENT_TYPE" extra, picked shortly after binding.
 */
package com.renladex.dobi.ui.activities

import android.databinding.Observable
import android.support.v4.view.ViewPager
import android.view.View
import com.renladex.dobi.R
import com.renladex.dobi.databinding.InvitationHistoryBinding
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.model.viewModel.InvitationHistoryViewModel
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.ui.controls.titleView.TitleView
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.launch

class InvitationHistoryActivity : BaseActivity<InvitationHistoryBinding, InvitationHistoryViewModel>(R.layout.activity_invitation_history) {
    private lateinit var rg: RadioGroupEx
    private lateinit var vpContainer: ViewPager
    /**
     * Lazy, so the same instance is added in bindViewModel and removed in onDestroy; removal
     * matches by reference.
     */
    private val viewModelPropertyChangedCallback by lazy {
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (propertyId) {
                    // binding id of the current page property
                    16 -> {
                        // currentPage 0 maps to the invitation button; any other value maps to the
                        // reward button.
                        val checkedId = if (viewModel.currentPage == 0) {
                            R.id.historyInvitation
                        } else {
                            R.id.historyReward
                        }
                        // Checking an already checked button is skipped, so the change listener
                        // does not fire and write currentPage again.
                        if (rg.checkedRadioButtonId != checkedId) {
                            rg.check(checkedId)
                        }

                        if (vpContainer.currentItem != viewModel.currentPage) {
                            vpContainer.currentItem = viewModel.currentPage
                        }
                    }
                }
            }
        }
    }

    override fun bindViewModel(binding: InvitationHistoryBinding, viewModel: InvitationHistoryViewModel) {
        super.bindViewModel(binding, viewModel)
        // binding variable id of the fragment manager
        binding.setVariable(23, supportFragmentManager)

        val titleView = findViewById<TitleView>(R.id.titleView)
        val customView = View.inflate(this, R.layout.view_invitation_history_title_center, null)
        // rg lives in the inflated custom view, not the activity layout, and only joins the screen
        // through setCustomCenter at the end.
        rg = customView.findViewById(R.id.rg)
        vpContainer = binding.viewPager

        rg.setOnCheckedChangeListener(object : RadioGroupEx.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroupEx, checkedId: Int) {
                // Only the reward button gives page 1; every other id gives page 0.
                viewModel.currentPage = if (checkedId == R.id.historyReward) {
                    1
                } else {
                    0
                }
            }
        })
        // Registered after rg and vpContainer are assigned, so the callback never reads an unset
        // lateinit field.
        viewModel.addOnPropertyChangedCallback(viewModelPropertyChangedCallback)

        // selects the initial tab from the intent shortly after binding
        launch(CommonPool) {
            // Waits 50 ms on the background pool, then switches to the UI thread, because rg.check
            // touches views.
            delay(50)
            launch(UI) {
                val type = intent.getIntExtra("INTENT_TYPE", 0)
                // INTENT_TYPE 1 selects rewards; 0, a missing extra or any other value selects
                // invitations. The check fires the listener, which sets currentPage, and the
                // callback moves the pager.
                rg.check(if (type == 1) R.id.historyReward else R.id.historyInvitation)
            }
        }

        titleView.setCustomCenter(customView)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so the view model no longer calls into this
        // activity's views.
        viewModel.removeOnPropertyChangedCallback(viewModelPropertyChangedCallback)
        super.onDestroy()
    }

    companion object
}
