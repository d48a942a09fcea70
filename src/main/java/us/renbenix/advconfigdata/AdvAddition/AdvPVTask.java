/*
 * Task whose background step sends a GET to each non-empty URL in a list, ignoring failures so one
 * bad URL does not stop the rest.
 */
package us.renbenix.advconfigdata.AdvAddition;

import android.text.TextUtils;

import java.util.List;

import us.renbenix.advconfigdata.DispatcherData.AdvTask;
import us.renbenix.advconfigdata.Utils.AdvUtils;

public class AdvPVTask extends AdvTask {

    private List<String> mPVUrls;

    @Override
    protected void doInBackground() {
        // A null or empty list makes the task do nothing.
        if (mPVUrls != null && mPVUrls.size() > 0) {
            int size = mPVUrls.size();

            for (int i = 0; i < size; ++i) {
                String url = mPVUrls.get(i);

                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                try {
                    AdvUtils.get(url);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public void execute(List<String> addition) {
        // The list must be stored before super.execute, because doInBackground reads it; it is
        // kept by reference, not copied.
        mPVUrls = addition;
        super.execute();
    }
}
