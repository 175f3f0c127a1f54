package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cz.daldelia.jirikara.MainActivity
import cz.daldelia.jirikara.MainAdapter
import app.sound.Item as SoundItem

class ListObserver(
    private val activity: MainActivity,
    private val liveData: MutableLiveData<List<SoundItem>>
): Observer<List<SoundItem>> {

    override fun onChanged(it: List<SoundItem>) {
        activity.binding.recyclerView.adapter!!.apply {
            this as MainAdapter
            // Marks one row inserted at the last index of the current list, so each change is
            // treated as a single append; an empty or null list maps to index 0.
            notifyItemRangeInserted(
                liveData.value?.size?.minus(1) ?: 0, 1
            )
        }
    }
}
