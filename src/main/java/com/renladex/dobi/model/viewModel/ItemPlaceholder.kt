/*
 * A marker appended to item lists, holding only an account type code.
 */
package com.renladex.dobi.model.viewModel

class ItemPlaceholder(private val type: Int)
