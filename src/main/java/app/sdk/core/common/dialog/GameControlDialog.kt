/*
 * Fills its layout with a game's icon (loaded by Glide from iconUrl), name and description, and
 * wires four buttons. Every button dismisses the dialog before calling back. Home calls the onHome
 * lambda fixed at construction, while share, rate and add-icon go to listener, which is read at
 * click time and so may be set after the dialog is built.
 */
package app.sdk.core.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cylerix.android.evtenor.R

/**
 * The in-game menu: the game's icon, name and description, a button back to the game center, and
 * share, rate and add-icon buttons handed to [listener].
 */
class GameControlDialog(
    context: Context,
    private val onHome: () -> Unit,
    private val iconUrl: String?,
    private val name: String?,
    private val desc: String?
) : Dialog(context) {

    interface GameControlListener {
        fun onShareClick()
        fun onFeedbackClick()
        fun onAddIconClick()
    }

    /**
     * When null, the share, rate and add-icon buttons only dismiss.
     */
    var listener: GameControlListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls, which search this content.
        setContentView(R.layout.dialog_game_control)
        Glide.with(context).load(iconUrl).into(findViewById<ImageView>(R.id.ivGameIcon))
        findViewById<TextView>(R.id.tvGameName).text = name
        findViewById<TextView>(R.id.tvGameDesc).text = desc
        findViewById<Button>(R.id.btnHome).setOnClickListener {
            dismiss()
            onHome()
        }
        findViewById<Button>(R.id.btnShare).setOnClickListener { dismiss(); listener?.onShareClick() }
        findViewById<Button>(R.id.btnRate).setOnClickListener { dismiss(); listener?.onFeedbackClick() }
        findViewById<Button>(R.id.btnAddIcon).setOnClickListener { dismiss(); listener?.onAddIconClick() }
    }
}
