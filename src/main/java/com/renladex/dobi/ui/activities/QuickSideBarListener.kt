/*
 * Links the letter side bar to the country list. Touching shows a tip with the current letter. A
 * letter found in the view model's letters scrolls the list to the first item whose character
 * equals it.
 */
package com.renladex.dobi.ui.activities

import android.view.View
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.renladex.data.bean.CountryAreaBean
import com.renladex.dobi.databinding.CountryAreaBinding
import com.renladex.dobi.model.viewModel.CountryAreaViewModel

class QuickSideBarListener(
    private val binding: CountryAreaBinding,
    private val viewModel: CountryAreaViewModel
): OnQuickSideBarTouchListener {
    override fun onLetterChanged(letter: String?, position: Int, y: Float) {
        binding.tipsView.setText(letter, position, y)

        //有此key则获取位置并滚动到该位置
        if (viewModel.letters.indexOf(letter) >= 0) {
            binding.listView.scrollToPosition((viewModel.itemsSource as List<CountryAreaBean.DataBean>).indexOfFirst { it.character == letter })
        }
    }

    override fun onLetterTouching(visible: Boolean) {
        // INVISIBLE keeps the tip view's layout space while it is hidden.
        binding.tipsView.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }
}
