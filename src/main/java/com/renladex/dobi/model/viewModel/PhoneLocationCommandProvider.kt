package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.messageEvent.PhoneLocationEvent

/**
 * A single shared object returns a command that only posts a new PhoneLocationEvent on
 * LiveDataEventBus. It holds no view model and reads no state, so every caller can use the same
 * instance.
 */
object PhoneLocationCommandProvider : () -> ObservableCommand<Any> {
    override fun invoke(): ObservableCommand<Any> {

        return createCommand {
            //通过eventbus来发送通知来监听消息
            LiveDataEventBus.postEvent(PhoneLocationEvent())
        }
    }
}
