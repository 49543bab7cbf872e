/*
 * Builds About, clicks each of its four link views in turn and checks that each one starts a view
 * intent at its expected address, then checks that up navigation leads to MainActivity.
 */
package com.talraro.lovetester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void linksOpenTheSiteOrItsContactPageAndUpLeadsToTheStartScreen() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        int[] links = {R.id.textCompany, R.id.imageLogo, R.id.textUrl, R.id.textContact};
        String[] urls = {"http://www.developer.example", "http://www.developer.example",
                "http://www.developer.example", "http://www.developer.example/contact-us/"};
        // links and urls are parallel arrays, so index i pairs a view with the address its click
        // must open; both must keep the same length and order.
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // Taking the next started intent consumes it, so each pass sees only what its own
            // click started; a click that starts nothing gives null and the next line fails.
            Intent started = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(urls[i], started.getDataString());
        }

        assertEquals(MainActivity.class.getName(),
                about.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
