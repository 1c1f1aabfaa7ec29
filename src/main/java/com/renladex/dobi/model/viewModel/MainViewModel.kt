/*
 * A view model that adds no members beyond BaseViewModel.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.dobi.base.mvvm.BaseViewModel

class MainViewModel : BaseViewModel()
