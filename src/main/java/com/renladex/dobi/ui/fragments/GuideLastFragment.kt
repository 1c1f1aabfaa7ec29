/*
 * Last guide page, which sets its language radio group from the device locale. When the user picks
 * a language, the view model's try-now label changes to text in that language.
 */
package com.renladex.dobi.ui.fragments

import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.FragmentGuideLastBinding
import com.renladex.dobi.model.viewModel.GuideViewModel
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.utils.LocaleUtils

class GuideLastFragment : BaseFragment<FragmentGuideLastBinding, GuideViewModel>(R.layout.fragment_guide_last) {

    override fun bindViewModel(binding: FragmentGuideLastBinding, viewModel: GuideViewModel) {
        super.bindViewModel(binding, viewModel)
        val currentLocale = LocaleUtils.getLocale(context)
        // Uppercases the language code, so "zh" selects rbtZH, while any code without "ZH", such
        // as "en", selects rbtEN.
        binding.languageGroup.check(
            if (currentLocale.language.toUpperCase().contains("ZH")) R.id.rbtZH else R.id.rbtEN
        )
        // Set after the initial check, so the preselection does not rewrite the label; only later
        // picks do.
        binding.languageGroup.setOnCheckedChangeListener(object : RadioGroupEx.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroupEx, i: Int) {
                viewModel.tryNowLabel.set(getString(if (i == R.id.rbtZH) R.string.txtTryNowZH else R.string.txtTryNowEN))
            }
        })
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

}
