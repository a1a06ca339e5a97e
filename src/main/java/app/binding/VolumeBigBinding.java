/*
 * bind looks up eleven child views of an inflated expanded-volume page by id, stops at the first
 * missing one, and builds the binding. The constructor takes sliders and labels as arrays in the
 * fixed order alarm, music, notification, ring, call; getRoot returns the LayoutVolumeBig root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.ixrito.controlcenter.phonecontrol.R;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutVolumeBig;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume;

import base.ContentBinding;
import util.ViewFinder;

/**
 * Views of the expanded volume page (LayoutVolumeBig, the panel's "tab"): five stream sliders, each
 * with its label, in one row layout.
 */
public final class VolumeBigBinding implements ContentBinding {
    public final LayoutVolumeBig rootView;
    public final LinearLayout layout;
    public final ViewVolume vAlarm, vMusic, vNotification, vRing, vCall;
    public final MyText tvAlarm, tvMusic, tvNotification, tvRing, tvCall;

    /**
     * Both arrays need at least five entries in stream order; a shorter one throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public VolumeBigBinding(LayoutVolumeBig root, LinearLayout layout, ViewVolume[] sliders, MyText[] labels) {
        this.rootView = root;
        this.layout = layout;
        this.vAlarm = sliders[0]; this.vMusic = sliders[1]; this.vNotification = sliders[2]; this.vRing = sliders[3]; this.vCall = sliders[4];
        this.tvAlarm = labels[0]; this.tvMusic = labels[1]; this.tvNotification = labels[2]; this.tvRing = labels[3]; this.tvCall = labels[4];
    }

    public static VolumeBigBinding bind(View view) {
        // Index 0 is the row layout, 1 to 5 the sliders and 6 to 10 the labels; the casts below
        // rely on exactly these positions.
        int[] ids = {R.id.layout, R.id.v_alarm, R.id.v_music, R.id.v_notification, R.id.v_ring, R.id.v_call,
                R.id.tv_alarm, R.id.tv_music, R.id.tv_notification, R.id.tv_ring, R.id.tv_call};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewFinder.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                // getResourceName puts the missing view's id name, not its number, into the error.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root itself is cast to LayoutVolumeBig, so binding any other view type throws
        // ClassCastException.
        return new VolumeBigBinding((LayoutVolumeBig) view, (LinearLayout) found[0],
                new ViewVolume[]{(ViewVolume) found[1], (ViewVolume) found[2], (ViewVolume) found[3], (ViewVolume) found[4], (ViewVolume) found[5]},
                new MyText[]{(MyText) found[6], (MyText) found[7], (MyText) found[8], (MyText) found[9], (MyText) found[10]});
    }

    @Override // base.ContentBinding
    public LayoutVolumeBig getRoot() {
        return this.rootView;
    }
}
