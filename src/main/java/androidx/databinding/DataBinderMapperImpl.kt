/*
 * Maps layout ids to the hand-built binding classes. Only activity_zoom yields a binding; every
 * other layout yields null and every tag yields 0, so DataBindingUtil has nothing to bind for
 * them.
 */
package androidx.databinding

import android.view.View

import com.veldeto.country.jp.R
import com.veldeto.country.jp.databinding.ActivityZoomBinding

/**
 * Written by hand in place of the mapper that Android's data binding generates; DataBindingUtil
 * creates it to find the binding class of each layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.activity_zoom) ActivityZoomBinding(component, view) else null

    /**
     * Layouts with several root views get no binding. A single root goes to the one-view lookup
     * above.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? =
        if (views.size == 1) getDataBinder(component, views[0], layoutId) else null

    // No layout here carries a data binding tag.
    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
