/*
 * Runs the whole app path in one go: names come from system properties, empty by default, pass
 * through MainActivity's intent and reach a Calculus built from that same intent. It then waits
 * with CalculusTest's helpers and prints only the views that are visible.
 */
package com.talraro.lovetester;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host for the README's start command, not one of the tests:
 * mvn test -Dtest=LaunchApp -Dname1=Ann -Dname2=Bob
 * Types the two names into MainActivity, presses its button, opens the Calculus that it started,
 * waits until the count has ended and prints what the result screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void run() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editName1)).setText(System.getProperty("name1", ""));
        ((EditText) main.findViewById(R.id.editName2)).setText(System.getProperty("name2", ""));
        main.findViewById(R.id.buttonCalculate).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();

        // Robolectric only records startActivity and does not launch its target, so the recorded
        // intent is built into an activity here by hand.
        Calculus result = Robolectric.buildActivity(Calculus.class, started).setup().get();
        // Fails after a minute if the count never reaches maxLove + 1.
        CalculusTest.waitForEnd(result);

        StringBuilder screen = new StringBuilder("\n");
        // Hidden texts are skipped, e.g. with an empty name txtLove is hidden and its percent is
        // not printed.
        for (int id : new int[] {R.id.txtInt1, R.id.txtInt2, R.id.txtLove, R.id.txtComment}) {
            if (CalculusTest.shows(result, id)) {
                screen.append(CalculusTest.text(result, id)).append('\n');
            }
        }
        screen.append("pictures shown:");
        for (int id : new int[] {R.id.imgbatt, R.id.imageS1, R.id.imageS2, R.id.imageS3, R.id.imageCBottom}) {
            if (CalculusTest.shows(result, id)) {
                // Resource entry names such as imgbatt are printed instead of numeric ids, so the
                // output can be read.
                screen.append(' ').append(result.getResources().getResourceEntryName(id));
            }
        }
        // The couple picture's resource is named only when that view is shown.
        if (CalculusTest.shows(result, R.id.imageCBottom)) {
            int couple = CalculusTest.couple(result);
            screen.append(" (").append(result.getResources().getResourceEntryName(couple)).append(')');
        }
        System.out.println(screen);
    }
}
