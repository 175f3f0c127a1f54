package cz.daldelia.jirikara

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.ContextMenuClickListener
import app.core.ItemClickListener
import app.core.progressUpdate
import app.sound.Item
import com.google.android.material.progressindicator.BaseProgressIndicator
import cz.daldelia.jirikara.databinding.ItemSoundBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows the clips of [viewModel]; a tap on a row goes to [listener], its menu view opens the
 * context menu of [activity].
 */
class MainAdapter(
    private val viewModel: MainViewModel,
    @JvmField val listener: Listener,
    @JvmField val activity: MainActivity
) : RecyclerView.Adapter<MainAdapter.SoundItemViewHolder>() {

    fun interface Listener {
        fun select(item: Item)
    }

    /**
     * Follows the clip that plays now.
     */
    @JvmField
    var observer: SoundItemViewHolder.MediaPlayerObserver? = null

    override fun getItemCount() = viewModel.soundItems.value?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SoundItemViewHolder(ItemSoundBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SoundItemViewHolder, position: Int) {
        val item = viewModel.soundItems.value!![position]
        with(holder) {
            binding.title.text = item.name
            // The context menu reads its row's clip from the tag.
            menuView.tag = item
            binding.root.setOnClickListener(ItemClickListener(this@MainAdapter, item, this))
            menuView.setOnClickListener(ContextMenuClickListener(this@MainAdapter, this))
        }
    }

    inner class SoundItemViewHolder(@JvmField val binding: ItemSoundBinding) : RecyclerView.ViewHolder(binding.root) {

        @JvmField
        val menuView: View = binding.menu

        /**
         * Moves this row's progress bar with the playing [item] while its [job] runs.
         */
        inner class MediaPlayerObserver(@JvmField val item: Item, @JvmField val skipShowAnimation: Boolean) {
            @JvmField
            var job: Job? = null

            lateinit var progressBar: BaseProgressIndicator<*>

            /**
             * Starts following once the tap is handled: the loop only suspends once the clip's
             * position has moved.
             */
            fun start() {
                job = activity.lifecycleScope.launch(Dispatchers.Main) {
                    progressUpdate(this@MediaPlayerObserver, this@SoundItemViewHolder, this@MainAdapter)
                }
            }
        }
    }
}
