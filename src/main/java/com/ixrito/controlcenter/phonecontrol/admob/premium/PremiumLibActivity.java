/*
 * Inflates one layout, checks eight child views in a fixed order, and passes a ninth to a_2.s only
 * when all eight are found. Before each lookup, the id about to be tested is stored in i. When a
 * lookup returns null the chain stops, and the NullPointerException message reports that id by its
 * resource name.
 */
package com.ixrito.controlcenter.phonecontrol.admob.premium;

import util.ViewFinder;

import android.os.Bundle;
import android.view.View;

import androidx.activity.o_2;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.ironsource.adapters.ironsource.a_2;

public final class PremiumLibActivity extends LocalizationActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        o_2.a(this, null, 3);
        // The layout is inflated without a parent and without attaching, so only the presence of
        // its child views matters here.
        View inflate = getLayoutInflater().inflate(2131558437, null, false);
        int i = 2131362058;
        if (ViewFinder.find(inflate, 2131362058) != null) {
            i = 2131362068;
            if (ViewFinder.find(inflate, 2131362068) != null) {
                i = 2131362349;
                if (ViewFinder.find(inflate, 2131362349) != null) {
                    i = 2131362376;
                    if (ViewFinder.find(inflate, 2131362376) != null) {
                        i = 2131362454;
                        if (ViewFinder.find(inflate, 2131362454) != null) {
                            i = 2131362472;
                            if (ViewFinder.find(inflate, 2131362472) != null) {
                                i = 2131362483;
                                if (ViewFinder.find(inflate, 2131362483) != null) {
                                    i = 2131362518;
                                    if (ViewFinder.find(inflate, 2131362518) != null) {
                                        i = 2131362535;
                                        a_2.s(ViewFinder.find(inflate, 2131362535));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When a lookup returned null, i holds its id, and getResourceName turns that id into the
        // full resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
