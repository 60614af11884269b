/*
 * Base class for the Robolectric tests. One BloggerServer serves every test of a subclass: it is
 * started before the class and stopped after it, and before each test the API base property is
 * pointed at it, so every API that ApiHelper builds during the test reaches it. The helpers run
 * the main looper, where Retrofit delivers its answers, until a condition holds. They also record
 * snackbars, tap drawer items, fake swipes and read which activity was started.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import blogger.BloggerServer;

import com.normetra.funnyjokes.network.ApiHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the Blogger stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static BloggerServer blogger;

    @BeforeClass
    public static void startBlogger() throws Exception {
        blogger = BloggerServer.start();
    }

    @AfterClass
    public static void stopBlogger() {
        blogger.stop();
    }

    @Before
    public void pointAppAtBlogger() {
        // The property is shared by the whole JVM, so it is set again before each test; a
        // breakNetwork in an earlier test does not carry over.
        System.setProperty(ApiHelper.BLOGGER_URL_PROPERTY, blogger.url());
    }

    /**
     * Lets every snackbar run out. Robolectric drops the main looper's messages after a test, and a
     * snackbar whose timeout is lost stays current in Snackbar's shared manager for later tests.
     */
    @After
    public void letSnackbarsRunOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Points the app at an address that answers every request with 404. */
    protected static void breakNetwork() {
        // Example: the base becomes the server url plus "/missing", so a jokes request goes to
        // that, then "/blogs/", the blog id and "/posts".
        System.setProperty(ApiHelper.BLOGGER_URL_PROPERTY, blogger.url() + "/missing");
    }

    /** Lets the main looper run, with the clock going on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of wall-clock time. Each round moves the looper clock 10 ms, which lets
        // delayed tasks run, and sleeps 10 ms so Retrofit's background thread can answer.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records the text of each snackbar that the activity shows from now on. */
    protected static List<String> snackbars(Activity activity) {
        // The listener adds to this list on the main thread as views appear, so callers read it
        // after waitFor.
        List<String> texts = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only a child that holds the design library's snackbar text view counts; other
                // added views are skipped.
                TextView text = child.findViewById(android.support.design.R.id.snackbar_text);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return texts;
    }

    /** Taps an item of MainActivity's drawer and lets the screen settle. */
    protected static void select(MainActivity activity, int itemId) {
        // performIdentifierAction runs the drawer item's handler; executePendingTransactions then
        // applies any fragment change before this returns.
        activity.mNavigationView.getMenu().performIdentifierAction(itemId, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Pulls the list from one end, as a swipe does: the spinner starts and the listener is told. */
    protected static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) {
        layout.setRefreshing(true);
        // setRefreshing(true) alone does not call the listener, and the library keeps it in a
        // private field, so it is read by reflection.
        SwipyRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh(direction);
    }

    /**
     * Pulls from the bottom and, once that page's answer waits on the main looper, from the top.
     * Then runs the main looper task by task until that first answer has been handled.
     */
    protected static void pullFromBothEnds(Activity activity, SwipyRefreshLayout layout) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        pull(layout, SwipyRefreshLayoutDirection.BOTTOM);
        long deadline = System.currentTimeMillis() + 15000;
        // Spins with Thread.yield and never runs the looper, so the bottom page's answer stays
        // queued while the top pull starts.
        while (!answerWaits()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.yield();
        }
        pull(layout, SwipyRefreshLayoutDirection.TOP);
        // Runs one message at a time until the activity's private pageToken is set, which happens
        // once the bottom page's answer is handled; the top pull's answer, if it is queued later,
        // is not run yet.
        while (ReflectionHelpers.getField(activity, "pageToken") == null) {
            looper.runOneTask();
        }
    }

    /** Whether an answer of the Blogger API, which Retrofit hands to the main looper, waits there. */
    private static boolean answerWaits() {
        // mMessages is the head of MessageQueue's pending messages, linked through each Message's
        // next field; reading them does not run them.
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            if (message.getCallback() != null && message.getCallback().getClass().getName().startsWith("retrofit.")) {
                return true;
            }
        }
        return false;
    }

    /** The activity that the app started last, or null. */
    protected static Intent nextStarted() {
        // Each call consumes the recorded intent, so every check sees the start caused by the
        // click just before it; null means nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
