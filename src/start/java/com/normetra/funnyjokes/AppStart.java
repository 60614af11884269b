/*
 * Runs the app once against a local BloggerServer and prints the home screen as text. The server
 * starts first, and its url goes into ApiHelper's system property before MainActivity is built,
 * because ApiHelper reads that property each time it builds an API. The main looper then runs in
 * short steps until both home lists fill or 20 seconds pass. Then the title, the drawer menu and
 * every row go to standard output, and finally stops the server even when a step throws.
 */
package com.normetra.funnyjokes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import blogger.BloggerServer;

import com.normetra.funnyjokes.network.ApiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start here, where Robolectric is its host: starts the Blogger stand-in, points the
 * app at it, launches MainActivity and prints what the home screen shows. Run it with the README's
 * start command; the test run leaves it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BloggerServer blogger = BloggerServer.start();
        System.setProperty(ApiHelper.BLOGGER_URL_PROPERTY, blogger.url());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            RecyclerView jokes = activity.findViewById(R.id.recyclerViewJokes);
            RecyclerView pics = activity.findViewById(R.id.recyclerViewPics);
            // The limit is in wall-clock time; when it passes, whatever has arrived is printed and
            // nothing fails.
            long deadline = System.currentTimeMillis() + 20000;
            // The home lists hold one row more than they have posts (the tests see 6 rows for five
            // posts and 2 for one), so fewer than 2 rows means no post has arrived yet.
            while ((jokes.getAdapter().getItemCount() < 2 || pics.getAdapter().getItemCount() < 2)
                    && System.currentTimeMillis() < deadline) {
                // Sleeping gives Retrofit's background thread time to answer; idle then runs the
                // callbacks it posted to the main looper, where the lists are filled.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
            // versionName and mNavigationView are read directly from MainActivity's fields.
            System.out.println("Drawer (" + activity.versionName.getText() + "):");
            printMenu(activity.mNavigationView.getMenu(), "  ");
            System.out.println("Newest jokes:");
            printRows(jokes);
            System.out.println("Newest pictures:");
            printRows(pics);
        } finally {
            blogger.stop();
        }
    }

    /**
     * Walks the menu depth-first and adds two spaces of indent per submenu level, so a group's
     * items print under its title.
     */
    private static void printMenu(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(indent + item.getTitle());
            if (item.hasSubMenu()) {
                printMenu(item.getSubMenu(), indent + "  ");
            }
        }
    }

    /** Binds each row of the list, as scrolling would, and prints its texts. */
    @SuppressWarnings("unchecked")
    private static void printRows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for every position prints all rows, including those
            // RecyclerView has not laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder("  -");
            appendTexts(holder.itemView, row);
            System.out.println(row);
        }
    }

    /**
     * Collects texts depth-first; views that are neither TextView nor ViewGroup, such as images,
     * add nothing. Example: a row with a title and a category prints as "  - [title] [category]",
     * and a line break inside a joke becomes a space so each row stays on one line.
     */
    private static void appendTexts(View view, StringBuilder row) {
        if (view instanceof TextView) {
            row.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
