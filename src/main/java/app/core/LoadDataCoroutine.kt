/*
 * Prepares the main list screen and starts loading sounds once. The recycler view gets a vertical
 * layout manager with a divider and a MainAdapter, each only if it has none yet. When the view
 * model's LiveData holds an empty list, a ListObserver is registered and the LiveData is handed to
 * SoundLoader to fill.
 */
package app.core

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.daldelia.jirikara.MainActivity
import cz.daldelia.jirikara.MainAdapter
import app.sound.SoundLoader

suspend fun loadData(activity: MainActivity) {
    with(activity) {
        val liveData = mainViewModel.soundItems
        with(binding) {
            recyclerView.apply {
                // The guard keeps a repeated call from adding a second divider decoration.
                if (layoutManager == null) {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    addItemDecoration(DividerItemDecoration(activity, (layoutManager as LinearLayoutManager).orientation))
                }
                if (adapter == null) {
                    // PREVENT_WHEN_EMPTY holds back restoring scroll state until the adapter has
                    // rows, which arrive later from the loader.
                    adapter = MainAdapter(mainViewModel, activity::itemClicked, activity).apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }

                }
            }
        }

        // A null value compares as not true, so only an existing empty list triggers observing and
        // loading; a filled list skips both.
        if (liveData.value?.isEmpty() == true) {
            liveData.observe(activity, ListObserver(activity))
            SoundLoader.loadSounds(liveData)
        }
    }
}
