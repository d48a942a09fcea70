package us.renbenix.selfportrait.ui.view.RecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of IRecycleCell. Each cell class is one view type: the first cell of a class seen
 * makes the views for that type, and every cell binds itself to the view it is given.
 */
public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.CellHolder> {
    private Context mContext;
    private List<IRecycleCell> mListData;
    private List<IRecycleCell> mTypeCells = new ArrayList<>();

    public MyRecycleAdapter(Context context, List<IRecycleCell> listData) {
        mContext = context;
        mListData = listData;
    }

    public void SetNewData(List<IRecycleCell> listData) {
        mListData = listData;
    }

    @Override
    public int getItemViewType(int position) {
        IRecycleCell cell = mListData.get(position);
        for (int i = 0; i < mTypeCells.size(); i++) {
            if (mTypeCells.get(i).getClass() == cell.getClass()) {
                return i;
            }
        }
        mTypeCells.add(cell);
        return mTypeCells.size() - 1;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(mTypeCells.get(viewType).createView(mContext, parent));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        mListData.get(position).bindView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(View itemView) {
            super(itemView);
        }
    }
}
