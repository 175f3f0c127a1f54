/*
 * Polls the activity's player while it plays and mirrors its position on a view holder's progress
 * indicator. The indicator's max is set to the track duration first. It is also stored in the
 * observer, whose skip flag picks the show animation. The bar is hidden just before the track
 * ends.
 */
package app.core

import com.google.android.material.progressindicator.BaseProgressIndicator
import cz.daldelia.jirikara.MainAdapter
import cz.daldelia.jirikara.MainAdapter.SoundItemViewHolder
import cz.daldelia.jirikara.MainAdapter.SoundItemViewHolder.MediaPlayerObserver
import kotlinx.coroutines.delay

suspend fun progressUpdate(
    mediaPlayerObserver: MediaPlayerObserver,
    holder: SoundItemViewHolder,
    adapter: MainAdapter
) {
    val progress = holder.binding.progress.apply { max = adapter.activity.player.duration }
    mediaPlayerObserver.progressBar = progress

    // Only a position ahead of the last one shown updates the bar, so after a backward jump the
    // bar stays put until playback passes the old value.
    var lastProgress = 0
    while (adapter.activity.player.isPlaying) {
        if (!mediaPlayerObserver.progressBar.isShown) {
            // Outward show animation unless it is to be skipped
            mediaPlayerObserver.progressBar.showAnimationBehavior = if (!mediaPlayerObserver.skipShowAnimation) BaseProgressIndicator.SHOW_OUTWARD else BaseProgressIndicator.SHOW_NONE
            mediaPlayerObserver.progressBar.show()
        }

        if (lastProgress < adapter.activity.player.currentPosition) {
            holder.binding.progress.progress = adapter.activity.player.currentPosition
            lastProgress = adapter.activity.player.currentPosition

            // Close to the end of the track
            if (holder.binding.progress.max - lastProgress < 280) {
                holder.binding.progress.hide()
            }
            delay(2L)
        }
    }
}
