package us.renbenix.selfportrait.ui.cellview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.databean.StyleBean;
import us.renbenix.selfportrait.model.iap.IapManager;
import us.renbenix.selfportrait.model.manager.EditUnlockAdvManager;
import us.renbenix.selfportrait.model.utils.storage.ShareStyleManager;
import us.renbenix.selfportrait.ui.fragment.EditCellClick;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;
import us.renbenix.selfportrait.ui.view.SelectView.SelectView;

/**
 * One style in the editor's strip: its name, a lock while it is locked, and for a locked bought
 * style (type 1) a buy control with its price. Status 1 is unlocked, 2 unlocked and selected, 3
 * locked and selected, 4 locked. A click selects the cell (2 or 3) and then tells the editor.
 */
public class EditFilterSytleCell implements IRecycleCell {
    private EditCellClick<EditFilterSytleCell> mClick;
    private IapManager mIapManager;
    private StyleBean mData;
    private int mStatus = 1;

    public EditFilterSytleCell(EditCellClick<EditFilterSytleCell> click, IapManager iapManager) {
        mClick = click;
        mIapManager = iapManager;
    }

    public void SetData(StyleBean data) {
        mData = data;
    }

    @Override
    public StyleBean getData() {
        return mData;
    }

    public int GetCurStatus() {
        return mStatus;
    }

    public void UpdateLockStatus(int status) {
        mStatus = status;
    }

    /**
     * Unselects the cell and works its lock out again: type 1 unlocks when bought, type 2 when
     * shared, type 3 when free (bought or unlocked by its advert); other types are never locked.
     */
    public void ResetStatus() {
        boolean unlocked;
        switch (mData.type) {
            case 1:
                unlocked = mIapManager.checkIsPurchase(mData);
                break;
            case 2:
                unlocked = ShareStyleManager.getInstance().QueryExist(mData.style);
                break;
            case 3:
                unlocked = EditUnlockAdvManager.getInstance().isFilterFree(mData.productId);
                break;
            default:
                unlocked = true;
                break;
        }
        mStatus = unlocked ? 1 : 4;
    }

    private boolean isLocked() {
        return mStatus == 3 || mStatus == 4;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.edit_filter_style_cell, parent, false);
    }

    @Override
    public void bindView(View view) {
        final SelectView selectView = (SelectView) view;
        TextView name = (TextView) view.findViewById(R.id.style_name);
        View lock = view.findViewById(R.id.style_lock);
        TextView buy = (TextView) view.findViewById(R.id.style_buy);

        name.setText(mData.style);
        lock.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
        if (mData.type == 1 && isLocked()) {
            buy.setVisibility(View.VISIBLE);
            buy.setText(mData.currency + mData.price);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClick.onClickBuy(EditFilterSytleCell.this);
                }
            });
        } else {
            buy.setVisibility(View.GONE);
            buy.setOnClickListener(null);
        }
        selectView.setSelected(mData.style.equals(mClick.getCurStyle()));
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = isLocked() ? 3 : 2;
                mClick.onClickItem(EditFilterSytleCell.this, selectView);
            }
        });
    }
}
