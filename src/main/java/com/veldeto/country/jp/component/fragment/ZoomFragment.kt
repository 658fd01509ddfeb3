/*
 * Shows one photo as a full-page ImageView. The bytes are fetched and decoded on a plain
 * background thread and then handed to the main thread with View.post. ZoomActivity builds each
 * page with newInstance and then sets the position and tap listener on the fragment. The url
 * travels in the arguments Bundle, which the system keeps when it recreates the fragment.
 */
package com.veldeto.country.jp.component.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.veldeto.country.jp.listener.OnItemClickListener

import java.net.URL

/**
 * One photo page of ZoomActivity: the photo at the url (http, https or file), fitted to the page.
 */
class ZoomFragment : Fragment() {

    companion object {
        private val TAG = ZoomFragment::class.java.simpleName
        private const val ARG_URL = "ARG_URL"

        fun newInstance(strUrl: String): ZoomFragment {
            val fragment = ZoomFragment()
            fragment.arguments = Bundle().apply { putString(ARG_URL, strUrl) }
            return fragment
        }
    }

    // Set by ZoomActivity: the page's position and who is told of a tap.
    var m_nPosition: Int = 0
    var m_hOnItemClickListener: OnItemClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ivPhoto = ImageView(inflater.context)
        ivPhoto.scaleType = ImageView.ScaleType.FIT_CENTER
        // The position and listener are read when the tap happens, so setting them after the view
        // exists still takes effect. With no listener, a tap does nothing.
        ivPhoto.setOnClickListener { m_hOnItemClickListener?.onItemClickListener(m_nPosition) }

        val strUrl = arguments?.getString(ARG_URL)
        // Read off the main thread; the view is set on the main thread once it is decoded.
        Thread {
            try {
                // use closes the stream even when decoding throws. A null or malformed url or a
                // failed read is caught and logged. A stream that is not an image decodes to null.
                // In each case the page is left empty.
                val hBitmap = URL(strUrl).openStream().use { BitmapFactory.decodeStream(it) }
                ivPhoto.post { ivPhoto.setImageBitmap(hBitmap) }
            } catch (e: Exception) {
                Log.e(TAG, "photo load exception : " + e.message)
            }
        }.start()
        return ivPhoto
    }
}
