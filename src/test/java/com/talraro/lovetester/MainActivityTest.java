/*
 * Checks that MainActivity is the package's launch activity, and that pressing its button with
 * only the first field filled starts Calculus carrying "Ann" and an empty string, not null, as
 * name2.
 */
package com.talraro.lovetester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherButtonStartsCalculusWithBothNamesAndAnEmptyOneAsEmptyText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launch intent resolves from the manifest's launcher entry, so this fails if that
        // entry points at another activity.
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ((EditText) main.findViewById(R.id.editName1)).setText("Ann");
        main.findViewById(R.id.buttonCalculate).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Calculus.class.getName(), started.getComponent().getClassName());
        assertEquals("Ann", started.getStringExtra("name1"));
        assertEquals("", started.getStringExtra("name2"));
    }
}
