/*
 * Builds a Dagger graph over ResourcesModule whose inject call fills a MyAccountViewModel's
 * injected members.
 */
package com.renladex.dobi.component

import com.renladex.dobi.model.viewModel.MyAccountViewModel
import com.renladex.dobi.module.ResourcesModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ResourcesModule::class])
interface MyAccountComponent {

    fun inject(viewModel: MyAccountViewModel)

}
