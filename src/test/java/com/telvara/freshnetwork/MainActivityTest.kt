/*
 * Robolectric tests that launch MainActivity and check what the user sees and what it changes: its
 * views and banner request, the flipped airplane-mode setting, the timed sequence of progress
 * messages, the blocked exit and the Twitter link. Each test builds a new activity through
 * launch() or its own controller. The progress test polls real time and then drains the main
 * looper, so posted UI work runs between its checks.
 */
package com.telvara.freshnetwork

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() moves the activity through create, start and resume, so the views and startup work
     * exist before a test touches them.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun launchShowsActivityMainAndLoadsBanner() {
        val activity = launch()
        for (id in listOf(R.id.tvTime, R.id.tvMessage, R.id.btnExit, R.id.ivTwitter)) assertNotNull(activity.findViewById(id))
        assertFalse(activity.supportActionBar?.isShowing ?: false)
        // AdmobBannerAd.loadAds writes a debug line under this tag, so a non-empty log shows the
        // banner load was requested.
        assertTrue(ShadowLog.getLogsForTag("AdmobBannerAd").isNotEmpty())
    }

    @Test
    fun flightModeIsFlipped() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // With 0 stored, launching must leave 1; with 1 stored, it must leave 0.
        for (before in 0..1) {
            Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, before)
            launch()
            assertEquals(1 - before, Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON))
        }
    }

    @Test
    fun progressTicksThroughMessagesToSuccess() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tvMessage = activity.findViewById<TextView>(R.id.tvMessage)
        val seen = mutableListOf<String>()
        val end = System.currentTimeMillis() + 45000
        // Stops when the counter reaches 30 or after 45 seconds, so a stalled sequence fails the
        // assertion instead of hanging.
        while (activity.i < 30 && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            // A text is added only when it differs from the last one recorded, so ticks that
            // repeat a message count once.
            if (tvMessage.text.isNotEmpty() && seen.lastOrNull() != tvMessage.text.toString()) seen.add(tvMessage.text.toString())
        }
        assertEquals(listOf("Initializing .", "Initializing ..", "Initializing ...", "Checking surrounding towers .",
            "Checking surrounding towers ..", "Checking surrounding towers ...", "Finding you a better signal",
            "We're half way there", "Trying to improve latency", "Finding you a better network route",
            "Almost there, thank you for your patience", "Thank you for your support!", "Success! Have a great day!"), seen)
        assertTrue(activity.findViewById<TextView>(R.id.tvTime).text.matches(Regex("Time: \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d")))
        assertNotNull(activity.adInterstitial)
        controller.destroy()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // The count is read after destroy and pending work has drained, and must not change over
        // the next 1.5 seconds.
        val ticks = activity.i
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ticks, activity.i)
    }

    @Test
    fun exitBeforeTheEndAsksToWait() {
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.btnExit).performClick()
        activity.onBackPressed()
        // The button click and the back press together must have shown exactly two toasts.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("please wait for program to finish before exiting", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun twitterOpensThePage() {
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.ivTwitter).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://twitter.com/example_account"), intent.data)
    }
}
