/*
 * Callback reporting which position was tapped, as ZoomFragment does.
 */
package com.veldeto.country.jp.listener

interface OnItemClickListener {
    fun onItemClickListener(nPosition: Int)
}
