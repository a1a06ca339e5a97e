/*
 * Binds the large music layout, whose only required child is a ViewMusic5. bind looks it up by ID,
 * throws if it is missing, and otherwise casts the root and builds the binding. The child is
 * exposed as both bigView and musicView.
 */
package app.binding;

import android.view.View;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutMusicBig;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.music.ViewMusic5;

import util.ViewFinder;
import base.ContentBinding;

public final class MusicBigBinding implements ContentBinding {
    public final LayoutMusicBig rootView;

    public final ViewMusic5 bigView, musicView;

    public MusicBigBinding(LayoutMusicBig layoutMusicBigArg, ViewMusic5 viewMusic5Arg) {
        this.rootView = layoutMusicBigArg;
        // Both fields point to one ViewMusic5.
        this.bigView = this.musicView = viewMusic5Arg;
    }

    public static MusicBigBinding bind(View view) {
        // This is the same ID that ConnectBigBinding.bind looks up. The two layouts can share it
        // because each lookup is scoped to its own root view.
        ViewMusic5 viewMusic5 = (ViewMusic5) ViewFinder.findChildViewById(view, 2131362539);
        if (viewMusic5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362539)));
        }
        // The root must be a LayoutMusicBig or the cast throws.
        return new MusicBigBinding((LayoutMusicBig) view, viewMusic5);
    }

    @Override // base.ContentBinding
    public LayoutMusicBig getRoot() {
        return this.rootView;
    }

}
