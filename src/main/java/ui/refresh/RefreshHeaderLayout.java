/*
 * A LinearLayout that inflates the refresher layout into itself as its children on construction.
 */
package ui.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import me.kingnew.nongdashi.R;

public class RefreshHeaderLayout extends LinearLayout {

    public RefreshHeaderLayout(Context context) {
        super(context, null);

        LayoutInflater.from(context).inflate(R.layout.view_ptrrefresher, this);
    }
}
