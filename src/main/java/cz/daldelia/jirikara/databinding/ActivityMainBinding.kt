/*
 * Inflates activity_main with no parent and holds its root and the RecyclerView found in it by id.
 */
package cz.daldelia.jirikara.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cz.daldelia.jirikara.R

/**
 * The views of layout activity_main.
 */
class ActivityMainBinding(val root: View, val recyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null)
            // requireViewById throws if the layout lacks this id, so a missing view fails here at
            // inflation rather than later.
            return ActivityMainBinding(root, ViewCompat.requireViewById<RecyclerView>(root, R.id.recyclerView))
        }
    }
}
