/*
 * Callbacks for a search entry selected, deleted with a size, or cancelled.
 */
package com.veldeto.country.jp.listener

import com.veldeto.country.jp.data.model.vodata.SearchVo

interface SearchSelectListener {
    fun SearchSelected(vo: SearchVo)
    fun SearchDeleted(size: Int)
    fun SearchCanceled()
}
