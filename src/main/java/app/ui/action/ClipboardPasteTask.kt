/*
 * Reads the first clipboard item's text and, when it is non-empty, clears the clipboard by setting
 * an empty plain-text clip, then passes the text to the home fragment; a tip for the link is shown
 * only when the fragment accepts it.
 */
package app.ui.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.priverex.igdownloader.free.ui.MainActivity

class ClipboardPasteTask (private val activity: MainActivity) : Runnable {
    override fun run() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = clipboard.primaryClip
        var link: String? = null
        if (primaryClip != null && clipboard.hasPrimaryClip() && primaryClip.itemCount > 0) {
            val clipData = clipboard.primaryClip
            var text: CharSequence = ""
            if (clipData != null) {
                val clip = clipData.getItemAt(0)
                if (clip != null) {
                    text = clip.text ?: ""
                }
            }
            if (text.isNotEmpty()) {
                clipboard.setPrimaryClip(primaryClip)
                // After this empty clip is set, a later run finds empty text and leaves link null.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                link = text.toString()
            }
        }
        if (!link.isNullOrEmpty() && activity.homeFragment.applyInstagramUrl(link)) {
            activity.showUrlTip(link)
        }
    }
}
