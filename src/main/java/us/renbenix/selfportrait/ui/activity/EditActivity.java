/*
 * Adds an EditFragment to the content area on first creation, giving it the launch intent's extras
 * as its arguments. After a recreation it looks up the fragment that the FragmentManager restored
 * instead of adding a second one. Activity results and the back key are passed on to that
 * fragment.
 */
package us.renbenix.selfportrait.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import us.renbenix.selfportrait.ui.fragment.EditFragment;

/**
 * Hosts EditFragment, handing it the intent's extras (EditFragment.KEY_PATH and "photo_type") as
 * its arguments, the billing result and the back key.
 */
public class EditActivity extends FragmentActivity {
    private EditFragment mEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is restoring the activity and has already re-added
        // the fragment, so adding another here would stack two editors.
        if (savedInstanceState == null) {
            mEditFragment = new EditFragment();
            mEditFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mEditFragment).commit();
        } else {
            mEditFragment = (EditFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mEditFragment.payActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides whether the activity finishes.
        mEditFragment.OnBackPress();
    }
}
