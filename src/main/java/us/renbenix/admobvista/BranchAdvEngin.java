/*
 * Rotates through a list: each click advances a counter, and the current item is the entry at
 * counter modulo list size.
 */
package us.renbenix.admobvista;

import java.util.List;

public class BranchAdvEngin<T> {
    private List<T> mListAdvs;
    private int mIndex = 0;

    public BranchAdvEngin(List<T> list) {
        mListAdvs = list;
    }

    public void SetNewData(List<T> newlist) {
        // The counter is kept, so rotation resumes at the old position in the new list.
        mListAdvs =newlist;
    }

    public void onClick() {
        mIndex++;
    }

    public T GetCurItem() {
        // Example: 3 items and mIndex 4 return item 1; the list must be non-empty, since size 0
        // makes the modulo throw ArithmeticException.
        return mListAdvs.get(mIndex%mListAdvs.size());
    }
}
