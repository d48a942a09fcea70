package us.renbenix.admobvista;

import java.util.List;

public class BranchAdvEngin<T> {
    private List<T> mListAdvs;
    private int mIndex = 0;

    public BranchAdvEngin(List<T> list) {
        mListAdvs = list;
    }

    public void SetNewData(List<T> newlist) {
        mListAdvs =newlist;
    }

    public void onClick() {
        mIndex++;
    }

    /**
     * Each click moves on one item and wraps around. The list must be non-empty, or the modulo
     * divides by zero.
     */
    public T GetCurItem() {
        return mListAdvs.get(mIndex%mListAdvs.size());
    }
}
