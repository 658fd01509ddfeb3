/*
 * Runs ZoomActivity end to end under Robolectric with real PNG files in a temporary folder, so the
 * pages decode actual bitmaps over file urls. Each test opens the viewer through openActivity from
 * a plain launcher activity. It then checks the title and date, the page count, the one-based
 * guide text, bar toggling on page taps, the start position, the handling of an empty url, and the
 * slide animations on open and close.
 */
package com.veldeto.country.jp

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.veldeto.country.jp.component.activity.ZoomActivity
import com.veldeto.country.jp.data.model.vonet.NetResQnAList

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ZoomActivityTest {

    @get:Rule val m_tmpFolder = TemporaryFolder()

    /**
     * Writes a blank PNG of the given size and returns its file URI, which ZoomFragment opens
     * through URL like any other url. The width lets a test tell the pages apart.
     */
    private fun writePhoto(strName: String, nWidth: Int, nHeight: Int): String {
        val file = File(m_tmpFolder.root, strName)
        ImageIO.write(BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.toURI().toString()
    }

    // Opens the viewer as the app does, from a launching activity, and returns the started screen.
    private fun open(qVo: NetResQnAList.QnAVo?, nPosition: Int): ZoomActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        ZoomActivity.openActivity(launcher, qVo, nPosition)
        // The opening slide is expected on the launcher, the activity that called startActivity.
        assertEquals(R.anim.slide_in_right, shadowOf(launcher).pendingTransitionEnterAnimationResourceId)
        val intent: Intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(ZoomActivity::class.java, intent).setup().get()
    }

    // The photo widths of the pages once both have loaded off the main thread.
    private fun loadedWidths(pager: ViewPager): List<Int> {
        // Tries up to 100 rounds of 50 ms, about five seconds, because decoding runs on background
        // threads whose results only appear once their posts to the main looper are run by idling.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Pages without a bitmap yet are dropped by mapNotNull, so the loop returns only when
            // both children show one.
            val arrWidth = (0 until pager.childCount).mapNotNull {
                ((pager.getChildAt(it) as ImageView).drawable as BitmapDrawable?)?.bitmap?.width
            }
            // Sorted, so the check does not depend on the order in which ViewPager keeps its
            // children.
            if (arrWidth.size == 2) return arrWidth.sorted()
            Thread.sleep(50)
        }
        return emptyList()
    }

    @Test
    fun showsPhotosCountsSwipesTogglesBarAndClosesWithSlide() {
        // Widths 40 and 20 identify the two photos.
        val qVo = NetResQnAList.QnAVo("Where is it?", "2026-12-01", writePhoto("a.png", 40, 30), writePhoto("b.png", 20, 50))
        val act = open(qVo, 0)
        val pager = act.findViewById<ViewPager>(R.id.vVpPager)
        val tvGuide = act.findViewById<TextView>(R.id.vTvPhotoGuide)
        val vBar = act.findViewById<View>(R.id.vLlActionBar)

        assertEquals("Where is it?", act.findViewById<TextView>(R.id.vTvTitle).text.toString())
        assertEquals("2026-12-01", act.findViewById<TextView>(R.id.vTvQnaDate).text.toString())
        assertEquals(2, pager.adapter!!.count)
        // Both pages are laid out at once because ViewPager keeps the neighbour of the current
        // page alive.
        assertEquals(listOf(20, 40), loadedWidths(pager))
        // The guide is one-based: item 0 of 2 reads 1/2.
        assertEquals("1/2", tvGuide.text.toString())

        pager.currentItem = 1
        assertEquals("2/2", tvGuide.text.toString())

        // Any page tap flips the action bar: the first hides it and the second, on the other page,
        // shows it again.
        pager.getChildAt(0).performClick()
        assertEquals(View.GONE, vBar.visibility)
        pager.getChildAt(1).performClick()
        assertEquals(View.VISIBLE, vBar.visibility)

        act.findViewById<View>(R.id.vLlBack).performClick()
        assertTrue(act.isFinishing)
        // Closing uses the reverse slide, so the entering screen comes in from the left.
        assertEquals(R.anim.slide_in_left, shadowOf(act).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun opensAtTheGivenPositionAndSkipsAnEmptyUrl() {
        val qVo = NetResQnAList.QnAVo("t", "d", writePhoto("a.png", 40, 30), writePhoto("b.png", 20, 50))
        val act = open(qVo, 1)
        assertEquals(1, act.findViewById<ViewPager>(R.id.vVpPager).currentItem)
        assertEquals("2/2", act.findViewById<TextView>(R.id.vTvPhotoGuide).text.toString())

        // An empty first url is dropped, leaving one page, so the guide reads 1/1.
        val actOne = open(NetResQnAList.QnAVo("t", "d", "", writePhoto("c.png", 10, 10)), 0)
        assertEquals("1/1", actOne.findViewById<TextView>(R.id.vTvPhotoGuide).text.toString())
    }

    @Test
    fun aNullQuestionFinishesAtOnce() {
        // With no question to show, the activity finishes during setup.
        assertTrue(open(null, 0).isFinishing)
    }
}
