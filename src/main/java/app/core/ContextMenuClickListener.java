package app.core;

import android.view.View;

import holder.ItemMenuHolder;

public final class ContextMenuClickListener implements View.OnClickListener {
    public final MainAdapter owner;
    public final ItemMenuHolder holder;

    public ContextMenuClickListener(MainAdapter mainAdapter, ItemMenuHolder itemMenuHolder) {
        this.owner = mainAdapter;
        this.holder = itemMenuHolder;
    }

    @Override
    public final void onClick(View v) {
        MainAdapter mainAdapter = this.owner;
        ItemMenuHolder holder2 = this.holder;
        z1.d_2.e(mainAdapter, "this$0");
        z1.d_2.e(holder2, "$this_with");
        mainAdapter.host.registerForContextMenu(holder2.menuView);
        mainAdapter.host.openContextMenu(holder2.menuView);
    }
}
