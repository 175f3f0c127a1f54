package app.core;

import a3.p0_2;

import android.view.View;

import model.Item;

public final class ItemClickListener implements View.OnClickListener {
    public final MainAdapter owner;
    public final Item item;
    public final MainAdapter.SoundItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        MainAdapter owner = this.owner;
        Item item = this.item;
        MainAdapter.SoundItemViewHolder holder = this.holder;
        z1.d_2.e(owner, "this$0");
        z1.d_2.e(item, "$item");
        z1.d_2.e(holder, "this$1");
        MainAdapter.SoundItemViewHolder.MediaPlayerObserver previousObserver = owner.observer;
        if (previousObserver != null) {
            z1.d_2.e(item, "currentItem");
            p0_2 job = previousObserver.job;
            if (job != null) {
                p0_2.a_2.a(job, null, 1, null);
            }
            if (!z1.d_2.a(item, previousObserver.item)) {
                u1.b_2 progressBar = previousObserver.progressBar;
                if (progressBar == null) {
                    z1.d_2.k("progressBar");
                    throw null;
                }
                progressBar.b();
            }
        }
        owner.listener.select(item);
        MainAdapter.SoundItemViewHolder.MediaPlayerObserver newObserver = holder.new MediaPlayerObserver(item, false);
        newObserver.start();
        owner.observer = newObserver;
    }

    public ItemClickListener(MainAdapter owner, Item item, MainAdapter.SoundItemViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
}
