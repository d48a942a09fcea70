package us.renbenix.selfportrait.ui.view.RecycleView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a MyRecycleAdapter list. The cell makes its own view and binds itself to it. A view
 * made by one cell is reused by other cells of the same class, so createView builds the empty row
 * and bindView fills it with this cell's data.
 */
public interface IRecycleCell {
    View createView(Context context, ViewGroup parent);

    void bindView(View view);

    Object getData();
}
