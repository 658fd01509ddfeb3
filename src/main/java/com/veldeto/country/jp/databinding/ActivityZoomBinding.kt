/*
 * Gives ZoomActivity typed access to the zoom screen's views. Each view is looked up once, when
 * the binding is built, and there are no observed fields to track.
 */
package com.veldeto.country.jp.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager

import com.veldeto.country.jp.R

/**
 * Written by hand in place of the class that Android's data binding generates from
 * layout/activity_zoom.xml: one field a view id, and no bound variables.
 */
class ActivityZoomBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    /**
     * Each lookup is assigned to a non-null type, so a layout without any one of these ids makes
     * construction throw.
     */
    @JvmField val vLlActionBar: LinearLayout = root.findViewById(R.id.vLlActionBar)
    @JvmField val vLlBack: LinearLayout = root.findViewById(R.id.vLlBack)
    @JvmField val vTvTitle: TextView = root.findViewById(R.id.vTvTitle)
    @JvmField val vTvQnaDate: TextView = root.findViewById(R.id.vTvQnaDate)
    @JvmField val vVpPager: ViewPager = root.findViewById(R.id.vVpPager)
    @JvmField val vTvPhotoGuide: TextView = root.findViewById(R.id.vTvPhotoGuide)

    init {
        // Tags the root with this binding so that DataBindingUtil can find it from the view later.
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * False means no variable was accepted, since none exist to bind.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
