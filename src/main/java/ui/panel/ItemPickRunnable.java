/*
 * Runs one of two actions for a ViewPickItem, chosen by mode. Mode 0 fills the list view, and any
 * other mode passes the selected ItemMode to the view's picker result callback.
 */
package ui.panel;

import app.binding.PickItemBinding;

import app.ui.adapters.ModeAdapter;

import app.callbacks.ItemPickerResult;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickItem;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode;

public final class ItemPickRunnable implements Runnable {
    public final int mode;
    public final ViewPickItem owner;

    public ItemPickRunnable(ViewPickItem viewPickItem, int i) {
        this.mode = i;
        this.owner = viewPickItem;
    }

    @Override
    public final void run() {
        ViewPickItem view = this.owner;
        int option = this.mode;
        switch (option) {
            case 0:
                int defaultMode = ViewPickItem.DEFAULT_MODE;
                // Set up the list only the first time.
                if (((PickItemBinding) view.getBinding()).list.getAdapter() == null) {
                    ((PickItemBinding) view.getBinding()).list.setAdapter(new ModeAdapter(view.getPages(), view));
                    // The adapter set just above receives the view's pages and the view itself;
                    // here the list gets a vertical, non-reversed LinearLayoutManager, and a later
                    // run with an adapter already present changes nothing.
                    RecyclerView recyclerView = ((PickItemBinding) view.getBinding()).list;
                    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
                    return;
                }
                return;
            default:
                ItemMode itemMode = view.getSelectedMode();
                // Nothing is reported without a selected mode, and nothing is reported when no
                // picker result is registered; either null ends the run quietly.
                if (itemMode == null) {
                    return;
                }
                ItemPickerResult pick = view.getPickerResult();
                if (pick != null) {
                    pick.onItemPicked(itemMode);
                    return;
                }
                return;
        }
    }
}
