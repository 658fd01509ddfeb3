/*
 * Callback for a favourite change, given the radio link concerned.
 */
package com.veldeto.country.jp.listener

import com.veldeto.country.jp.data.model.vodata.TubeLinkVo

interface OnFavChangedListener {
    fun onFavoriteChangedListener(vo: TubeLinkVo)
}
