package com.mivorio.dev691939.app756941;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Opens screens the way the app's own launcher entries and taps do, and waits for image loads. */
final class Screens {
    private Screens() {
    }

    /** Opens an activity with the intent a launcher gives its entry. */
    static Activity launch(String className) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), className));
        return open(intent);
    }

    /** Opens the activity that an intent names, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds; the image loader decodes on its own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until every cell of the grid shows its thumbnail (its tag cleared). */
    static void awaitThumbnails(RecyclerView grid) throws InterruptedException {
        await(() -> {
            if (grid.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
                    return false;
                }
            }
            return true;
        });
    }
}
