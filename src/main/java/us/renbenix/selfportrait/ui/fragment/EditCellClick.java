package us.renbenix.selfportrait.ui.fragment;

import us.renbenix.selfportrait.ui.view.SelectView.SelectView;

/**
 * What a style cell tells the editor: a click on the cell, a click on its buy control, and which
 * style the editor has selected.
 */
public interface EditCellClick<T> {
    void onClickItem(T cell, SelectView selectView);

    void onClickBuy(T cell);

    String getCurStyle();
}
