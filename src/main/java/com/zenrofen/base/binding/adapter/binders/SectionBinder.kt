/*
 * Describes a section: header and optional footer binders for the parent node, plus its child list
 * and child binder.
 */
package com.zenrofen.base.binding.adapter.binders

interface SectionBinder<TPNode, TCNode> {

    fun getHeaderBinder(): ItemBinder<TPNode>

    fun getChildNodes(node: TPNode): List<TCNode>?

    fun getChildCount(node: TPNode): Int

    fun getFooterBinder(): ItemBinder<TPNode>?

    fun getChildBinder(): ItemBinder<TCNode>
}
