/*
 * Launches the app under Robolectric through AppLauncher with real-pixel drawing and lets it
 * settle. It then prints what is on screen and writes a PNG of the window. The agreed property
 * decides which first screen appears.
 */
package com.game.center

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.center.event.StorageKeys
import app.gamecenter.util.PrefsHelper
import com.game.center.testing.AppLauncher
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * The README's start command, not a test of the suite (its name matches none of surefire's test
 * patterns): starts the stand-in server, launches the app as the launcher does (the manifest's
 * MAIN/LAUNCHER activity, the app's own Application), lets it run until its screen settles, prints
 * the activity and fragments showing and saves a picture of the window.
 *
 *     mvn -B -o -q test -Dtest=StartApp                 # a first start: the consent screen
 *     mvn -B -o -q test -Dtest=StartApp -Dagreed=true   # consent given before: the main screen
 *
 * The picture goes to target/start.png (or -Dpicture=<file>).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameCenterApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StandInServer.start()
        val launcher = AppLauncher()
        // A missing property reads as null, which toBoolean turns into false, so consent is stored
        // only for -Dagreed=true.
        if (System.getProperty("agreed").toBoolean()) {
            // Stored before launch so the app finds it when it starts.
            PrefsHelper.getInstance().putBoolean(StorageKeys.agreeConfirmedKey, true)
        }
        launcher.launch().settle()

        // top is null when no activity remains.
        val activity = launcher.top ?: error("the app left")
        println("activity: ${activity.javaClass.name}")
        println("fragments: ${launcher.shownFragments().joinToString { it.javaClass.name }.ifEmpty { "none" }}")
        println("texts: ${AppLauncher.texts(activity.window.decorView).take(40)}")

        val file = File(System.getProperty("picture") ?: "target/start.png").absoluteFile
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { picture(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: $file")
    }

    /**
     * Lays the decor view out at the full display size before drawing: w360dp-h640dp at xhdpi (2×)
     * gives 720 × 1280 pixels.
     */
    private fun picture(view: View): Bitmap {
        val metrics = view.resources.displayMetrics
        view.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this Canvas draw real pixels into the bitmap.
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
