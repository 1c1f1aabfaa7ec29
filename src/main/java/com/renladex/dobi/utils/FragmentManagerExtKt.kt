/*
 * Puts a fragment into a container in one transaction, tags it, optionally records it on the back
 * stack under the same tag, and commits while allowing state loss.
 */
package com.renladex.dobi.utils

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * 用指定fragment替换容器中的内容
 *
 * @param fragment  要显示的fragment
 * @param shouldAdd 是否添加到回退栈
 * @param container 容器
 * @param tagName   fragment的标签，默认为类的simpleName
 */
fun FragmentManager.replaceFragment(fragment: Fragment, shouldAdd: Boolean = true, @IdRes container: Int =android.R.id.content, tagName: String = fragment.javaClass.simpleName) {

    val fragmentTransaction = beginTransaction()
    //先判断是否已经被添加过，如果之前已被添加则跳过
    if (findFragmentByTag(tagName) == null) {
        // The fragment is added without a container only when no fragment holds the tag yet; the
        // replace below then puts it in the container.
        fragmentTransaction.add(fragment, tagName)
    }
    fragmentTransaction.replace(container, fragment, tagName).apply {
        if (shouldAdd) {
            // The back stack entry name is the tag, so a pop by name can target it.
            addToBackStack(tagName)
        }
    }.commitAllowingStateLoss()
}
