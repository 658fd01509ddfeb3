/*
 * Wraps overridePendingTransition with the paired slide animations used to open and close screens.
 */
package com.veldeto.country.jp.common

import android.app.Activity

import com.veldeto.country.jp.R

/**
 * Screen transitions. Each is called right after startActivity or finish, so it applies to that
 * change of screen.
 */
object ComAni {

    // The new screen comes in from the right while the old one leaves to the left.
    fun openRightToLeftAnimation(act: Activity) {
        // The first id animates the incoming screen and the second the outgoing one.
        act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    // The screen below comes back from the left while the closing one leaves to the right.
    fun closeLeftToRightAnimation(act: Activity) {
        act.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
