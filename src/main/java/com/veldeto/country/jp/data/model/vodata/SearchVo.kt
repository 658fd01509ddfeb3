package com.veldeto.country.jp.data.model.vodata

import java.io.Serializable

// One search entry; it travels as a Serializable extra.
data class SearchVo(var search_word: String? = null) : Serializable
