/*
 * Inflates one item_sound row into parent and finds its title, menu button and progress bar by id,
 * so the adapter reaches them without lookups of its own.
 */
package cz.daldelia.jirikara.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import cz.daldelia.jirikara.R

/**
 * The views of layout item_sound, one row of the sound list.
 */
class ItemSoundBinding(
    val root: View,
    val title: TextView,
    val menu: ImageButton,
    val progress: LinearProgressIndicator
) {
    companion object {
        /**
         * MainAdapter passes false: RecyclerView adds the row itself, while parent still supplies
         * the layout params the row is inflated with.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemSoundBinding {
            val root = inflater.inflate(R.layout.item_sound, parent, attachToParent)
            // Each requireViewById throws if its id is missing from the layout.
            return ItemSoundBinding(
                root,
                ViewCompat.requireViewById<TextView>(root, R.id.title),
                ViewCompat.requireViewById<ImageButton>(root, R.id.menu),
                ViewCompat.requireViewById<LinearProgressIndicator>(root, R.id.progress)
            )
        }
    }
}
