package com.game.center.testing

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.gamecenter.util.PrefsHelper
import com.cylerix.android.base.db.AppDataBase
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Plays the launcher's and the activity manager's part for the app under Robolectric: starts the
 * manifest's MAIN/LAUNCHER activity, then every activity the app starts, keeps them as a back
 * stack (finished ones are destroyed, the one below comes back), and runs the main looper in step
 * with real time so the app's background work (server calls, database) comes back to it.
 */
class AppLauncher {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val installed = mutableSetOf<String>()

    /** The activity on top, or null when the app has left. */
    val top: Activity? get() = stack.lastOrNull()?.get()

    init {
        freshProcess()
        installProviders()
    }

    /**
     * Robolectric gives each test a new Application but keeps static fields from the test before;
     * a new process would not have the preferences and database that those hold.
     */
    private fun freshProcess() {
        PrefsHelper.getInstance().prefs = null
        PrefsHelper.getInstance().init(app)
        AppDataBase.instance?.close()
        AppDataBase.setInstance(null)
    }

    /**
     * The manifest's content providers, which a device creates as the app's process starts and
     * Robolectric leaves out; some libraries start themselves in theirs (Blankj's utils, BasePopup).
     */
    private fun installProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers ?: emptyArray()) {
            val type = Class.forName(provider.name).asSubclass(ContentProvider::class.java)
            if (installed.add(provider.authority)) Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** Starts the activity the launcher would, as a tap on the app's icon does. */
    fun launch(): AppLauncher {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(intent)
        return this
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className ?: return
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // an instance already in the stack comes to the top with the intent
            val index = stack.indexOfLast { it.get().javaClass.name == name }
            if (index >= 0) {
                while (stack.size > index + 1) destroy(stack.removeAt(stack.size - 1))
                stack[index].newIntent(intent).restart().resume()
                return
            }
        }
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause() }
        val type = Class.forName(name).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.stop() }
        stack.add(controller)
    }

    private fun destroy(controller: ActivityController<out Activity>) {
        val activity = controller.get()
        if (activity.isDestroyed) return
        controller.pause().stop().destroy()
    }

    /** One step: the app's work due now, then the activities it started or finished. */
    private fun step(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            // another app's screen (browser, settings) is not started here
            if (next.component?.packageName == app.packageName) {
                start(next)
            }
        }
        var finished = stack.lastOrNull()?.takeIf { it.get().isFinishing }
        while (finished != null) {
            stack.remove(finished)
            destroy(finished)
            stack.lastOrNull()?.let { below -> if (!below.get().isFinishing) below.restart().resume() }
            finished = stack.lastOrNull()?.takeIf { it.get().isFinishing }
        }
        stack.filter { it.get().isFinishing }.forEach { stack.remove(it); destroy(it) }
    }

    /**
     * Runs the app until [done] holds, failing after [timeoutMs] of real time. The main looper's
     * clock moves on with real time, so the app's delays run out as they would on a device.
     */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean): AppLauncher {
        val realEnd = System.nanoTime() + timeoutMs * 1_000_000
        while (!done()) {
            if (System.nanoTime() > realEnd) throw AssertionError("the app did not get there in ${timeoutMs} ms; showing ${describe()}")
            step(STEP_MS)
            Thread.sleep(STEP_MS)
        }
        return this
    }

    /** Runs the app for [ms] of (looper and real) time. */
    fun runFor(ms: Long): AppLauncher {
        val realEnd = System.nanoTime() + ms * 1_000_000
        while (System.nanoTime() < realEnd) {
            step(STEP_MS)
            Thread.sleep(STEP_MS)
        }
        return this
    }

    /**
     * Runs the app until its screen settles: the same activity and the same views and texts for
     * [quietMs], at least [minMs] and at most [maxMs] of real time.
     */
    fun settle(minMs: Long = 3_000, quietMs: Long = 2_000, maxMs: Long = 30_000): AppLauncher {
        val start = System.nanoTime()
        var last = ""
        var since = System.nanoTime()
        while (true) {
            step(STEP_MS)
            Thread.sleep(STEP_MS)
            val now = System.nanoTime()
            val screen = "${top?.javaClass?.name} ${top?.let { tree(it.window.decorView) }}"
            if (screen != last) {
                last = screen
                since = now
            }
            val elapsed = (now - start) / 1_000_000
            if (elapsed >= maxMs || (elapsed >= minMs && (now - since) / 1_000_000 >= quietMs)) return this
        }
    }

    /** Presses back on the top activity, as the system does. */
    fun back(): AppLauncher {
        @Suppress("DEPRECATION")
        top?.onBackPressed()
        step(0)
        return this
    }

    /** The top activity built again from its saved state, as a rotation does. */
    fun recreate(): AppLauncher {
        stack.last().recreate()
        return this
    }

    /** The fragments shown in the top activity (added, visible, resumed, with a view), innermost last. */
    fun shownFragments(): List<Fragment> {
        val activity = top as? FragmentActivity ?: return emptyList()
        val shown = mutableListOf<Fragment>()
        fun walk(fragments: List<Fragment>) {
            fragments.filter { it.isAdded && !it.isHidden && it.isResumed && it.view != null }.forEach {
                shown.add(it)
                walk(it.childFragmentManager.fragments)
            }
        }
        walk(activity.supportFragmentManager.fragments)
        return shown
    }

    fun describe(): String = "${top?.javaClass?.simpleName} ${shownFragments().map { it.javaClass.simpleName }}"

    companion object {
        private const val STEP_MS = 20L

        /** The texts of the visible views under [view], in layout order. */
        fun texts(view: View): List<String> {
            val out = mutableListOf<String>()
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(view)
            return out
        }

        private fun tree(view: View): String {
            val sb = StringBuilder()
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                sb.append(v.javaClass.simpleName).append(v.id)
                if (v is TextView) sb.append('"').append(v.text).append('"')
                if (v is ViewGroup) {
                    sb.append('[')
                    for (i in 0 until v.childCount) walk(v.getChildAt(i))
                    sb.append(']')
                }
            }
            walk(view)
            return sb.toString()
        }
    }
}
