/*
 * Callback telling listeners a radio was destroyed, with a result.
 */
package com.veldeto.country.jp.listener

interface OnRadioDestroyedListener {
    fun RadioDestroyed(bResult: Boolean)
}
