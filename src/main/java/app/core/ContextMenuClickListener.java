package app.core;

import android.view.View;

import cz.daldelia.jirikara.MainAdapter;
import cz.daldelia.jirikara.MainAdapter.SoundItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ContextMenuClickListener implements View.OnClickListener {
    public final MainAdapter owner;
    public final SoundItemViewHolder holder;

    public ContextMenuClickListener(MainAdapter mainAdapter, SoundItemViewHolder itemMenuHolder) {
        this.owner = mainAdapter;
        this.holder = itemMenuHolder;
    }

    @Override
    public final void onClick(View v) {
        MainAdapter mainAdapter = this.owner;
        SoundItemViewHolder holder2 = this.holder;
        Intrinsics.checkNotNullParameter(mainAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder2, "$this_with");
        mainAdapter.activity.registerForContextMenu(holder2.menuView);
        mainAdapter.activity.openContextMenu(holder2.menuView);
    }
}
