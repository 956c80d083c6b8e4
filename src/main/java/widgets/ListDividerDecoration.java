/*
 * Takes only a context and always uses VERTICAL, so it suits only lists laid out top to bottom.
 */
package widgets;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a vertical list, in the theme's list divider.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
