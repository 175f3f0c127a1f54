/*
 * Moves playback tracking to the clicked item: the adapter's current MediaPlayerObserver is
 * stopped, the item goes to the adapter's listener, and a new observer for this item becomes the
 * adapter's observer.
 */
package app.core;

import kotlinx.coroutines.Job;

import android.view.View;

import app.sound.Item;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import cz.daldelia.jirikara.MainAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final MainAdapter owner;
    public final Item item;
    public final MainAdapter.SoundItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The old job is cancelled before the new observer starts; the old progress bar is hidden
        // only when a different item was clicked, so clicking the same item again leaves it
        // showing.
        MainAdapter.SoundItemViewHolder.MediaPlayerObserver previousObserver = owner.observer;
        if (previousObserver != null) {
            Job job = previousObserver.job;
            if (job != null) {
                job.cancel(null);
            }
            if (!item.equals(previousObserver.item)) {
                BaseProgressIndicator<?> progressBar = previousObserver.progressBar;
                if (progressBar == null) {
                    // The old observer's progressBar must already be set, otherwise the helper
                    // throws here.
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressBar.hide();
            }
        }
        owner.listener.select(item);
        MainAdapter.SoundItemViewHolder.MediaPlayerObserver newObserver = holder.new MediaPlayerObserver(item, false);
        newObserver.start();
        // Stored so the next click can cancel it.
        owner.observer = newObserver;
    }

    public ItemClickListener(MainAdapter owner, Item item, MainAdapter.SoundItemViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
}
