/*
 * Builds a Dagger graph over TradePairModule whose inject call fills a TradePairViewModel's
 * injected members.
 */
package com.renladex.dobi.component

import com.renladex.dobi.model.viewModel.TradePairViewModel
import com.renladex.dobi.module.TradePairModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [TradePairModule::class])
interface TradePairComponent {

    fun inject(viewModel: TradePairViewModel)

}
