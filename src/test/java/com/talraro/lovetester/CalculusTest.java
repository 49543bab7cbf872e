/*
 * Tests for the result screen, each building Calculus through start() with names in the extras
 * MainActivity sends. Because the count runs off the main thread and posts its updates, waitForEnd
 * sleeps and drains the main looper until the final percent appears. After that, each test reads
 * views, the picture's resource id or the next started intent to check the comment, hearts,
 * smileys, couple picture, vibration, share text, links and action bar title. LaunchApp reuses
 * these static helpers.
 */
package com.talraro.lovetester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculusTest {
    /**
     * The exact address that the rate button must open and that every shared message must end
     * with.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.talraro.lovetester";

    static Calculus start(String name1, String name2) {
        Intent intent = new Intent().putExtra("name1", name1).putExtra("name2", name2);
        // setup() runs create, start and resume, so whatever Calculus begins in those callbacks is
        // already going when this returns; each call gives a new instance.
        return Robolectric.buildActivity(Calculus.class, intent).setup().get();
    }

    /** Lets the worker thread count while the main looper runs what it posts, until maxLove + 1%. */
    static void waitForEnd(Calculus calculus) throws InterruptedException {
        TextView love = (TextView) calculus.findViewById(R.id.txtLove);
        // The whole text must match, e.g. maxLove 72 means waiting for exactly "73%", so an
        // earlier value such as "7%" never ends the wait.
        String end = (calculus.maxLove + 1) + "%";
        // A one-minute bound makes a count that never ends fail the assertion instead of hanging
        // the run.
        long deadline = System.currentTimeMillis() + 60000;
        while (!end.contentEquals(love.getText())) {
            assertTrue("the count did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            // The sleep gives the worker time to post, then idle() runs everything queued on the
            // main looper so the text view is updated before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Calculus calculus, int id) {
        return ((TextView) calculus.findViewById(id)).getText().toString();
    }

    static boolean shows(Calculus calculus, int id) {
        return calculus.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The drawable resource that the couple picture was set from. */
    static int couple(Calculus calculus) {
        // The shadow records which drawable resource built the image, which lets tests compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) calculus.findViewById(R.id.imageCBottom)).getDrawable()).getCreatedFromResId();
    }

    static Intent click(Calculus calculus, int id) {
        calculus.findViewById(id).performClick();
        return shadowOf(calculus).getNextStartedActivity();
    }

    @Test
    public void countEndsOnMaxLovePlusOneWithItsCommentAndPictures() throws InterruptedException {
        Calculus calculus = start("Ann", "Bob");
        waitForEnd(calculus);

        int[] hearts = {R.id.imgHeart1, R.id.imgHeart2, R.id.imgHeart3, R.id.imgHeart4, R.id.imgHeart5,
                R.id.imgHeart6, R.id.imgHeart7, R.id.imgHeart8, R.id.imgHeart9, R.id.imgHeart10};
        // Hearts alternate: if heart1 shows, then hearts 1, 3, 5, 7 and 9 must show and 2 to 10
        // must be hidden, and the reverse if it does not.
        boolean odd = shows(calculus, R.id.imgHeart1);
        for (int i = 0; i < hearts.length; i++) {
            assertEquals(odd == (i % 2 == 0), shows(calculus, hearts[i]));
        }
        int percent = calculus.maxLove + 1;
        int[] from = {35, 40, 50, 55, 65, 75, 85, 90, 96};
        int[] comments = {R.string.love_p1, R.string.love_p2, R.string.love_p3, R.string.love_p4,
                R.string.love_p5, R.string.love_p6, R.string.love_p7, R.string.love_p8,
                R.string.love_p9, R.string.love_p10};
        int range = 0;
        while (range < from.length && percent >= from[range]) range++;
        assertEquals(calculus.getString(comments[range]), text(calculus, R.id.txtComment));
        assertTrue(shows(calculus, R.id.imgbatt));
        assertTrue(shows(calculus, R.id.imageCBottom));
        int couple = couple(calculus);
        assertTrue(couple == R.drawable.couple1b || couple == R.drawable.couple2b);
        // The smiley follows maxLove, not the shown percent: maxLove 85 gives imageS2 even though
        // 86% is shown, and maxLove 50 gives imageS3.
        int smile = calculus.maxLove > 85 ? R.id.imageS1 : calculus.maxLove > 50 ? R.id.imageS2 : R.id.imageS3;
        for (int id : new int[] {R.id.imageS1, R.id.imageS2, R.id.imageS3}) {
            assertEquals(id == smile, shows(calculus, id));
        }
    }

    @Test
    public void countEndsOnceWhenTheUiThreadFallsBehind() throws InterruptedException {
        Calculus calculus = start("Ann", "Bob");
        // The main looper runs nothing while the worker's pauses, which add up to this, go by.
        int steps = calculus.maxLove + 1;
        // For example, maxLove 72 gives 73 steps and a sleep of 73*74 + 7300 = 12702 ms, so
        // updates pile up before any of them is run.
        Thread.sleep(steps * (steps + 1) + 100L * steps);
        ImageView picture = (ImageView) calculus.findViewById(R.id.imageCBottom);
        // The drawable from before any queued task runs, so that the first change is counted.
        Drawable shown = picture.getDrawable();
        int pictures = 0;
        long deadline = System.currentTimeMillis() + 60000;
        while (!(steps + "%").equals(text(calculus, R.id.txtLove))) {
            assertTrue("the count did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                // Tasks run one at a time instead of through idle() so the picture can be checked
                // after each one; every new drawable instance counts as one picture set.
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (picture.getDrawable() != shown) pictures++;
                shown = picture.getDrawable();
            }
        }
        // Even with every update backed up, the couple picture must be replaced only once, so the
        // end of the count happens once rather than for each queued update.
        assertEquals(1, pictures);
    }

    @Test
    public void fixedCouplesEndOnTheirScoresAndVibrateFrom96Up() throws InterruptedException {
        Calculus couple = start("*Anna*", "*Marco*");
        Calculus love = start("*love*", "Bob");
        // Both counts run at the same time; waiting on one and then the other works because
        // waitForEnd drains the main looper that both activities post to.
        waitForEnd(couple);
        waitForEnd(love);

        assertEquals("137%", text(couple, R.id.txtLove));
        assertEquals(couple.getString(R.string.love_p10), text(couple, R.id.txtComment));
        assertEquals("111%", text(love, R.id.txtLove));
        Vibrator vibrator = (Vibrator) couple.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow reports the duration of the last vibrate call; both fixed scores here are 96
        // or more.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void emptyNameShowsTheErrorAndOnlyTheThirdSmiley() throws InterruptedException {
        Calculus calculus = start("Ann", "");
        // An empty name still lets the count reach maxLove + 1: waitForEnd compares txtLove's
        // text, which stays readable even though the view ends up hidden.
        waitForEnd(calculus);

        assertEquals(calculus.getString(R.string.love_error), text(calculus, R.id.txtComment));
        assertFalse(shows(calculus, R.id.txtLove));
        assertFalse(shows(calculus, R.id.imgbatt));
        assertFalse(shows(calculus, R.id.imageCBottom));
        assertFalse(shows(calculus, R.id.imageS1));
        assertFalse(shows(calculus, R.id.imageS2));
        assertTrue(shows(calculus, R.id.imageS3));
    }

    @Test
    public void actionBarTitleIsSetInTheAppFontBesideTheLogo() {
        Calculus calculus = start("Ann", "Bob");
        ActionBar bar = calculus.getSupportActionBar();
        Spanned title = (Spanned) bar.getTitle();
        assertEquals(calculus.getString(R.string.title_actionbar), title.toString());
        CustomTypefaceSpan[] spans = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
        assertEquals(1, spans.length);

        // The span must carry this very object, since assertSame checks identity; a Typeface
        // loaded a second time would fail.
        Typeface font = ((TextView) calculus.findViewById(R.id.txtLove)).getTypeface();
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertSame(font, paint.getTypeface());
        // A fresh paint for the second call, so that check cannot pass on the typeface the first
        // call left behind.
        paint = new TextPaint();
        spans[0].updateMeasureState(paint);
        assertSame(font, paint.getTypeface());
        // DISPLAY_USE_LOGO is one bit of the options mask, so it is tested with & and other
        // options may also be set.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);
    }

    @Test
    public void rateOpensTheStoreLink() {
        Intent started = click(start("Ann", "Bob"), R.id.imageRate);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE, started.getDataString());
    }

    @Test
    public void againOpensTheStartScreen() {
        Intent started = click(start("Ann", "Bob"), R.id.imgLoveTest);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    static String shared(Calculus calculus) {
        // Sharing goes through a chooser, so the helper unwraps its EXTRA_INTENT to reach the
        // plain-text send intent and returns that intent's text.
        Intent chooser = click(calculus, R.id.imageShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(calculus.getString(R.string.objtxt), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsTheNamesAndScoreTheScoreAloneOrNoScore() {
        Calculus calculus = start("Ann", "Bob");
        // Every message with a score ends like this: the score, then "%!", a blank line, messcomm
        // and the store address.
        String tail = "%!\n\n" + calculus.getString(R.string.messcomm) + "\n" + STORE;
        assertEquals(calculus.getString(R.string.mess1) + " Ann " + calculus.getString(R.string.messand)
                + " Bob " + calculus.getString(R.string.mess2) + " " + (calculus.maxLove + 1) + tail,
                shared(calculus));

        // Names of one space each give the form without names but still with the score, while an
        // empty name below drops the score as well.
        calculus = start(" ", " ");
        assertEquals(calculus.getString(R.string.messimg) + " " + (calculus.maxLove + 1) + tail,
                shared(calculus));

        calculus = start("", "Bob");
        assertEquals(calculus.getString(R.string.messcomm) + "\n" + STORE, shared(calculus));
    }

    @Test
    public void aboutMenuItemOpensAbout() {
        Calculus calculus = start("Ann", "Bob");
        // The click goes through the activity's menu item handling, so About must be started from
        // there.
        shadowOf(calculus).clickMenuItem(R.id.about);
        Intent started = shadowOf(calculus).getNextStartedActivity();
        assertEquals(About.class.getName(), started.getComponent().getClassName());
    }
}
