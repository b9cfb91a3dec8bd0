/*
 * Base activity for the screens: subclasses answer the abstract questions and the base wires the
 * answers into the lifecycle. onCreate applies a detail theme overlay, sets the content and
 * configures the support action bar. onResume logs the screen's type and title, and the Up item
 * walks the subclass's parent class names.
 */
package com.mivorio.dev691939.app756941;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen. Analytics is not rebuilt here: the screen's analytics type and title go
 * to the log.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay is applied before super.onCreate so the window and the views created
        // afterwards pick up its attributes.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // The action bar is read only after the content view is set, and is checked for null since
        // a theme can lack one.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    /** Up starts the first parent screen that exists and closes this one. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Class.forName only checks that the class loads; the first parent that loads is
            // started with CLEAR_TOP, which clears any screens above an existing instance of it.
            // An empty array, or one holding only unknown names, falls through to the default
            // handling.
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } catch (ClassNotFoundException e) {
                    // Try the next parent.
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /** This app has no background image. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public static class ThemeChecker {
        /** "material" is supported from Lollipop on; no other theme is known. */
        public boolean supportsTheme(Context context, String theme) {
            // For example, "material" gives true on API 21 and false on API 19; "holo" gives false
            // at any level.
            return "material".equals(theme) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }
    }
}
