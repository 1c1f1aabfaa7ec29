/*
 * Phone registration screen: it colors the agreement text on the remember checkbox the same way
 * the email screen does, starting at the first 《.
 */
package com.renladex.dobi.ui.fragments

import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.FragmentRegisterByPhoneBinding
import com.renladex.dobi.model.viewModel.LoginViewModel

/**
 * 通过手机注册
 * @see [RegisterByEmailFragment] 通过邮箱注册
 */
class RegisterByPhoneFragment : BaseFragment<FragmentRegisterByPhoneBinding, LoginViewModel>(R.layout.fragment_register_by_phone) {

    override fun bindViewModel(binding: FragmentRegisterByPhoneBinding, viewModel: LoginViewModel) {
        super.bindViewModel(binding, viewModel)
        //给协议文字着色：从“《”开始到末尾
        val label = binding.rememberCheckBox.text
        val ss = SpannableString(label)
        // For example, a 10-character label with 《 at index 4 gets text_color3 on characters 4 to
        // 9, the span running from 4 to 10. The label must contain 《, since indexOf returns -1
        // when it is absent.
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(binding.rememberCheckBox.context,R.color.text_color3)),label.indexOf("《",0,false),label.length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.rememberCheckBox.text=ss
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
