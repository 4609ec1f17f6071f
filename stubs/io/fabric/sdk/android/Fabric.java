/* Stand-in for Fabric: starts the kits it is given. There is no Fabric service here; it only keeps which kits were started. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric sSingleton;
    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sSingleton == null) {
            sSingleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
        }
        return sSingleton;
    }
}
