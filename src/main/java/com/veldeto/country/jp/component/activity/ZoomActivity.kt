/*
 * Shows the photos of one QnA item in a swipeable pager, with a "current/total" counter and a top
 * bar that a tap on a photo shows or hides. openActivity puts the item and a start index into the
 * intent. onCreate reads them back, builds one ZoomFragment per non-empty image URL, then calls
 * initViewSetting to wire the pager to those fragments. The fragment list is shared by everything
 * here: the adapter reads its size and items, the page listener uses its size for the counter, and
 * each fragment gets its index and the tap listener. The list must be filled before
 * initViewSetting, since the adapter is attached there.
 */
package com.veldeto.country.jp.component.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.veldeto.country.jp.R
import com.veldeto.country.jp.common.ComAni
import com.veldeto.country.jp.component.fragment.ZoomFragment
import com.veldeto.country.jp.data.model.vonet.NetResQnAList
import com.veldeto.country.jp.databinding.ActivityZoomBinding
import com.veldeto.country.jp.listener.OnItemClickListener

class ZoomActivity : AppCompatActivity()
{
    companion object {
        const val EXTRA_QNA_VO = "EXTRA_QNA_VO"
        const val EXTRA_QNA_POSITION = "EXTRA_QNA_POSITION"

        /**
         * Launches the zoom screen for a QnA item, where nPosition is the 0-based photo to open
         * at, then runs the right-to-left slide through ComAni.
         */
        fun openActivity(act: Activity, qVo: NetResQnAList.QnAVo?, nPosition: Int)
        {
            val intent = Intent( act, ZoomActivity::class.java )
            intent.putExtra(EXTRA_QNA_VO, qVo)
            intent.putExtra(EXTRA_QNA_POSITION, nPosition)
            act.startActivity(intent)
            ComAni.openRightToLeftAnimation(act)
        }
    }

    private lateinit var m_binding: ActivityZoomBinding

    private var m_qVo : NetResQnAList.QnAVo? = null

    private val m_arrUrl : MutableList<String> = mutableListOf()
    /**
     * Holds one prebuilt fragment per photo, and its index is the pager page index.
     */
    private val m_arrPhotoFragment : MutableList<ZoomFragment> = mutableListOf()

    /**
     * Holds the 0-based current page, and the counter shows it plus one.
     */
    private var m_nPosition : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        m_binding = DataBindingUtil.setContentView(this, R.layout.activity_zoom)
        m_qVo = intent.getParcelableExtra(EXTRA_QNA_VO)
        m_nPosition = intent.getIntExtra(EXTRA_QNA_POSITION, 0)

        // finish() does not stop onCreate, so the steps below still run and guard against null
        // themselves.
        if( m_qVo == null ) closeActivity()

        m_arrPhotoFragment .clear()
        if( m_qVo != null )
        {
            val strPhotoUrl1 = m_qVo !!.img_url_1
            // isNullOrEmpty skips both null and "" URLs, so an item with only img_url_2 set gets a
            // single page at index 0.
            if( !strPhotoUrl1.isNullOrEmpty() )
            {
                m_arrUrl .add( strPhotoUrl1 )
                m_arrPhotoFragment .add( ZoomFragment.newInstance( strPhotoUrl1 ))
            }

            val strPhotoUrl2 = m_qVo !!.img_url_2
            if( !strPhotoUrl2.isNullOrEmpty() )
            {
                m_arrUrl .add( strPhotoUrl2 )
                m_arrPhotoFragment .add( ZoomFragment.newInstance( strPhotoUrl2 ))
            }
        }

        initViewSetting()
    }

    private var m_adtPager : ZoomPagerAdapter? = null

    /**
     * Handles taps on the back layout and reacts to no other view id.
     */
    private val m_hOnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?)
        {
            when( v!!.id )
            {
                R.id.vLlBack -> closeActivity()
            }
        }

    }

    private val m_hOnViewPagerChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int)
        {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
        {

        }

        // Keeps the counter in step with swipes. For example, moving to the second of two photos
        // gives position 1 and the text "2/2".
        override fun onPageSelected(position: Int)
        {
            m_nPosition = position
            m_binding.vTvPhotoGuide .text = "${m_nPosition+1}/${m_arrPhotoFragment .size}"
        }
    }

    /**
     * A tap on any photo toggles the top bar, and the tapped index is not used.
     */
    private val m_hOnItemClickListener = object : OnItemClickListener {

        override fun onItemClickListener(nPosition: Int)
        {
            showAppBar()
        }

    }

    private fun initViewSetting()
    {
        m_binding .vLlBack .setOnClickListener( m_hOnClickListener )
        m_binding .vTvTitle .text = m_qVo ?.title
        m_binding .vTvQnaDate .text = m_qVo ?.create_date

        m_adtPager = ZoomPagerAdapter( supportFragmentManager )
        // There are at most two pages, so a limit of 3 keeps every photo fragment created while
        // swiping.
        m_binding .vVpPager .offscreenPageLimit = 3
        m_binding .vVpPager .adapter = m_adtPager
        m_binding .vVpPager .addOnPageChangeListener(m_hOnViewPagerChangeListener)
        // Each fragment learns its own page index and shares the one tap listener, which toggles
        // this activity's bar.
        m_arrPhotoFragment .forEachIndexed { nIndex, frag -> frag .m_nPosition = nIndex; frag .m_hOnItemClickListener = m_hOnItemClickListener }
        // Starts on the photo at m_nPosition, the one the counter shows; jumping is off because
        // the pager is only just being filled. The pager keeps the page in range, so the counter
        // takes the page it settled on.
        m_binding .vVpPager .setCurrentItem(m_nPosition, false)
        m_nPosition = m_binding .vVpPager .currentItem

        // For example, opening at 0 with two photos gives "1/2".
        m_binding .vTvPhotoGuide
            .text = "${m_nPosition+1}/${m_arrPhotoFragment .size}"
    }

    private fun showAppBar()
    {
        // Switches only between GONE and VISIBLE. A bar that is INVISIBLE stays as it is.
        when( m_binding .vLlActionBar .visibility )
        {
            View.GONE ->
            {
                m_binding .vLlActionBar .visibility = View.VISIBLE
            }
            View.VISIBLE ->
            {
                m_binding .vLlActionBar .visibility = View.GONE
            }
        }
    }

    /**
     * Closes the screen and plays the left-to-right slide that mirrors the opening animation.
     */
    private fun closeActivity()
    {
        finish()
        ComAni.closeLeftToRightAnimation(this)
    }

    /**
     * Serves the prebuilt fragments instead of creating new ones in getItem. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
     */
    inner class ZoomPagerAdapter( fm : FragmentManager ) : FragmentStatePagerAdapter( fm, FragmentStatePagerAdapter .BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    {
        override fun getCount(): Int
        {
            return m_arrPhotoFragment .size
        }

        override fun getItem(position: Int): Fragment
        {
            return m_arrPhotoFragment .get( position )
        }

    }
}
