package app.core

import androidx.lifecycle.Observer
import cz.daldelia.jirikara.MainActivity
import cz.daldelia.jirikara.MainAdapter
import app.sound.Item as SoundItem

class ListObserver(
    private val activity: MainActivity
): Observer<List<SoundItem>> {

    /**
     * Number of rows the adapter has announced so far; the list is empty when observing starts.
     */
    private var notifiedSize = 0

    override fun onChanged(it: List<SoundItem>) {
        activity.binding.recyclerView.adapter!!.apply {
            this as MainAdapter
            // Marks the rows after the ones announced before as inserted, so a change that adds
            // several (an observer that was inactive meanwhile) announces them all, and the initial
            // empty list announces none; rows missing from the end are announced as removed.
            if (it.size > notifiedSize) notifyItemRangeInserted(
                notifiedSize, it.size - notifiedSize
            ) else if (it.size < notifiedSize) notifyItemRangeRemoved(it.size, notifiedSize - it.size)
            notifiedSize = it.size
        }
    }
}
