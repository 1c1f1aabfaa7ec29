/*
 * Returns a new mutable map that sets keys 0 and 1 to 1.
 */
package com.renladex.dobi.model.viewModel

object Pages : () -> HashMap<Int, Int> {
  override fun invoke(): HashMap<Int, Int> {
      return hashMapOf<Int, Int>(0 to 1, 1 to 1)
  }
}
