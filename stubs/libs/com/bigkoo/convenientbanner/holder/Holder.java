/* Plain stand-in for ConvenientBanner 2.0.x (a library no registry serves here): one banner page's view holder. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
