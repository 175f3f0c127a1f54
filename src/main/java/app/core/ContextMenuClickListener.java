/*
 * Opens the context menu of a sound item's menu view when that view is clicked, using the
 * adapter's activity.
 */
package app.core;

import android.view.View;

import cz.daldelia.jirikara.MainAdapter;
import cz.daldelia.jirikara.MainAdapter.SoundItemViewHolder;

public final class ContextMenuClickListener implements View.OnClickListener {
    public final MainAdapter owner;
    public final SoundItemViewHolder holder;

    public ContextMenuClickListener(MainAdapter owner, SoundItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Registration must come first, because openContextMenu only shows a menu for a view
        // registered for one; repeating it on every click just sets the same listener again.
        this.owner.activity.registerForContextMenu(this.holder.menuView);
        this.owner.activity.openContextMenu(this.holder.menuView);
    }
}
