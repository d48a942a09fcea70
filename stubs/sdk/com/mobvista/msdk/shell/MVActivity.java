// Stand-in for the MobVista SDK's app wall activity: shows the wall of the unit id in its "unit_id" extra.
package com.mobvista.msdk.shell;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MVActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String unitId = getIntent().getStringExtra("unit_id");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("App wall " + unitId);
        setContentView(text);
    }
}
