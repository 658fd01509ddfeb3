/*
 * Checks each broadcast receiver end to end under Robolectric. The app's own broadcasts are sent
 * through each receiver's static send helpers, and the system broadcasts are built by hand. The
 * listeners append short labelled strings to one shared list, and delivered resets that list and
 * returns what a single send produced. So every assertion compares the exact sequence of listener
 * calls, including their arguments, against what was sent. The last two tests cover the negative
 * paths: a receiver unregistered right away, and intents that carry the right action but none of
 * the expected extras.
 */
package com.veldeto.country.jp

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent

import com.veldeto.country.jp.component.broadcast.ChangeChatDataReceiver
import com.veldeto.country.jp.component.broadcast.ChangeRadioDataReceiver
import com.veldeto.country.jp.component.broadcast.EarphoneConnectReceiver
import com.veldeto.country.jp.component.broadcast.HeadsetBtnReceiver
import com.veldeto.country.jp.component.broadcast.LikeReceiver
import com.veldeto.country.jp.component.broadcast.LogoutReceiver
import com.veldeto.country.jp.component.broadcast.PlayStateReceiver
import com.veldeto.country.jp.component.broadcast.RadioDestroyedReceiver
import com.veldeto.country.jp.component.broadcast.SearchReceiver
import com.veldeto.country.jp.component.broadcast.SystemHeadsetBtnReceiver
import com.veldeto.country.jp.component.broadcast.ThemeChangeReceiver
import com.veldeto.country.jp.data.model.vodata.SearchVo
import com.veldeto.country.jp.data.model.vodata.TubeLinkVo
import com.veldeto.country.jp.listener.OnFavChangedListener
import com.veldeto.country.jp.listener.OnRadioDestroyedListener
import com.veldeto.country.jp.listener.SearchSelectListener

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each receiver as the app's screens use it: registerReceiver, the listener setter, then the send
 * call (or the system broadcast). Every listener call is written to m_arrCall.
 */
@RunWith(RobolectricTestRunner::class)
class BroadcastReceiversTest {

    private val m_context: Context = RuntimeEnvironment.getApplication()
    /**
     * Cleared by delivered before each send, so every assertion sees only the calls that send
     * produced, in arrival order.
     */
    private val m_arrCall = mutableListOf<String>()

    /**
     * Sends, then idles the main looper so queued broadcasts reach the registered receivers before
     * the recorded calls are read. The returned list is a copy, so a later clear cannot change it.
     */
    private fun delivered(send: () -> Unit): List<String> {
        m_arrCall.clear()
        send()
        shadowOf(Looper.getMainLooper()).idle()
        return m_arrCall.toList()
    }

    /**
     * The helpers return the receiver so a test can unregister it. Each labels a listener call
     * with its name and its arguments.
     */
    private fun chatReceiver() = ChangeChatDataReceiver().apply {
        registerReceiver(m_context)
        setOnDataChangeListener(object : ChangeChatDataReceiver.OnChatDataListener {
            override fun onChangeData() { m_arrCall.add("changed") }
            override fun onCancel() { m_arrCall.add("cancel") }
        })
    }

    private fun radioReceiver() = ChangeRadioDataReceiver().apply {
        registerReceiver(m_context)
        setOnDataChangeListener(object : ChangeRadioDataReceiver.OnChangeRadioDataListener {
            // The label holds the data class's toString, so the assertion also checks that the
            // received link matches the sent one field by field.
            override fun onChangeRadioData(_voRadio: TubeLinkVo) { m_arrCall.add("radio $_voRadio") }
        })
    }

    private fun earphoneReceiver() = EarphoneConnectReceiver().apply {
        registerReceiver(m_context)
        setOnEarPhoneConnectListener(object : EarphoneConnectReceiver.OnEarPhoneConnectListener {
            override fun onEarPhoneConnectListener(bConnected: Boolean) { m_arrCall.add("earphone $bConnected") }
        })
    }

    private fun likeReceiver() = LikeReceiver().apply {
        registerReceiver(m_context)
        setOnFavChangeListener(object : OnFavChangedListener {
            override fun onFavoriteChangedListener(vo: TubeLinkVo) { m_arrCall.add("fav $vo") }
        })
    }

    private fun searchReceiver() = SearchReceiver().apply {
        registerReceiver(m_context)
        setCallback(object : SearchSelectListener {
            override fun SearchSelected(vo: SearchVo) { m_arrCall.add("select $vo") }
            override fun SearchDeleted(size: Int) { m_arrCall.add("delete $size") }
            override fun SearchCanceled() { m_arrCall.add("close") }
        })
    }

    @Test
    fun chatDataAndConnectionCancel() {
        chatReceiver()
        // Two different sends on one receiver must each reach their own callback and no other.
        assertEquals(listOf("changed"), delivered { ChangeChatDataReceiver.sendChatData(m_context) })
        assertEquals(listOf("cancel"), delivered { ChangeChatDataReceiver.sendChatConnectionCancel(m_context) })
    }

    @Test
    fun radioDataChanged() {
        radioReceiver()
        val vo = TubeLinkVo(7, "Morning")
        assertEquals(listOf("radio $vo"), delivered { ChangeRadioDataReceiver.sendChangeRadioData(m_context, vo) })
    }

    @Test
    fun earphonePluggedAndUnplugged() {
        earphoneReceiver()
        val intent = Intent(AudioManager.ACTION_HEADSET_PLUG)
        // The same Intent is reused. putExtra replaces "state", so the second send carries only 0,
        // and each send is expected to map to one connected value.
        assertEquals(listOf("earphone true"), delivered { m_context.sendBroadcast(intent.putExtra("state", 1)) })
        assertEquals(listOf("earphone false"), delivered { m_context.sendBroadcast(intent.putExtra("state", 0)) })
    }

    @Test
    fun earphoneButtonPressBecomesOneTouch() {
        // Both headset receivers are registered before any key event is sent, as the screens do.
        SystemHeadsetBtnReceiver().registerReceiver(m_context)
        HeadsetBtnReceiver().apply {
            registerReceiver(m_context)
            setOnEarPhoneTouchListener(object : HeadsetBtnReceiver.OnEarphoneTouchListener {
                override fun onEarphoneTouchListener(bTouched: Boolean) { m_arrCall.add("touch $bTouched") }
            })
        }
        // A down followed by an up of the headset hook key must produce exactly one touch(true),
        // not one call per event.
        assertEquals(listOf("touch true"), delivered {
            for (nAction in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                m_context.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(nAction, KeyEvent.KEYCODE_HEADSETHOOK)))
            }
        })
    }

    @Test
    fun favoriteChanged() {
        likeReceiver()
        val vo = TubeLinkVo(3, "Jazz")
        // The favourite link is compared through its toString, so seq and title must both come
        // through unchanged.
        assertEquals(listOf("fav $vo"), delivered { LikeReceiver.sendFavorite(m_context, vo) })
    }

    @Test
    fun logout() {
        LogoutReceiver().apply {
            registerReceiver(m_context)
            setOnLogoutListener(object : LogoutReceiver.OnLogOutListener {
                override fun onLogoutListener() { m_arrCall.add("logout") }
            })
        }
        // The logout broadcast carries no data; only the single callback is expected.
        assertEquals(listOf("logout"), delivered { LogoutReceiver.send(m_context) })
    }

    @Test
    fun playStateAndTitle() {
        PlayStateReceiver().apply {
            registerReceiver(m_context)
            setOnRadioChangeListener(object : PlayStateReceiver.OnRadioChangeListener {
                override fun onStateChanged(nSeq: Int, nState: Int) { m_arrCall.add("state $nSeq $nState") }
                override fun onTitleChanged(nSeq: Int, strTitle: String) { m_arrCall.add("title $nSeq $strTitle") }
            })
        }
        // Seq 5 with state 1 arrives as the same two numbers, in that order, and the title send
        // must not reach onStateChanged.
        assertEquals(listOf("state 5 1"), delivered { PlayStateReceiver.send(m_context, 5, 1) })
        assertEquals(listOf("title 5 News"), delivered { PlayStateReceiver.sendTitle(m_context, 5, "News") })
    }

    @Test
    fun radioDestroyed() {
        RadioDestroyedReceiver().apply {
            registerReceiver(m_context)
            setOnRadioDestroyedListener(object : OnRadioDestroyedListener {
                override fun RadioDestroyed(bResult: Boolean) { m_arrCall.add("destroyed $bResult") }
            })
        }
        // The true result is expected to reach the listener unchanged.
        assertEquals(listOf("destroyed true"), delivered { RadioDestroyedReceiver.sendRadioDestroyed(m_context, true) })
    }

    @Test
    fun searchSelectDeleteAndClose() {
        searchReceiver()
        val vo = SearchVo("tokyo")
        // The entry is compared through the data class's toString, which includes search_word.
        assertEquals(listOf("select $vo"), delivered { SearchReceiver.sendSearchSelect(m_context, vo) })
        // A size of 4 is expected to reach SearchDeleted unchanged.
        assertEquals(listOf("delete 4"), delivered { SearchReceiver.sendSearchDelete(m_context, 4) })
        // The close send maps to SearchCanceled, which takes no argument.
        assertEquals(listOf("close"), delivered { SearchReceiver.sendSearchClose(m_context) })
    }

    @Test
    fun themeChanged() {
        ThemeChangeReceiver().apply {
            registerReceiver(m_context)
            setOnChangeThemeListener(object : ThemeChangeReceiver.OnChangeThemeListener {
                override fun onChangeThemeListener(nThemeType: Int) { m_arrCall.add("theme $nThemeType") }
            })
        }
        // Theme type 2 is expected to reach the listener unchanged.
        assertEquals(listOf("theme 2"), delivered { ThemeChangeReceiver.send(m_context, 2) })
    }

    @Test
    fun anUnregisteredReceiverGetsNothing() {
        // Unregistering right after registering must stop delivery completely, so the recorded
        // list stays empty.
        chatReceiver().unregisterReceiver(m_context)
        assertEquals(emptyList<String>(), delivered { ChangeChatDataReceiver.sendChatData(m_context) })
    }

    @Test
    fun aMissingExtraIsIgnored() {
        radioReceiver()
        likeReceiver()
        searchReceiver()
        earphoneReceiver()
        assertEquals(emptyList<String>(), delivered {
            // Each intent carries an action that some registered receiver handles, but none of the
            // extras that receiver reads. Every receiver is expected to skip its listener rather
            // than call it with missing data.
            for (strAction in listOf(ChangeRadioDataReceiver.ACTION_RADIO_DATA_CHANGED, "com.veldeto.country.jp.FAV_CHANGED",
                    SearchReceiver.ACTION_SEARCH_SELECT, AudioManager.ACTION_HEADSET_PLUG)) {
                // Only the action and the app's own package are set, with no extras.
                m_context.sendBroadcast(Intent(strAction).setPackage(m_context.packageName))
            }
        })
    }
}
