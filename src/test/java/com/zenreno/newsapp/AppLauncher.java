/*
 * Boots NavigationActivity in Robolectric and prints the home screen. It prints whether the drawer
 * button is visible, then each banner page's title, likes and comments, then the tab names. Last
 * it prints every All-tab row, or the no-news text when that list never gets an adapter. The
 * requests answer off the main thread, so the main looper is first pumped until both the banner
 * and the All list have adapters.
 */
package com.zenreno.newsapp;

import static android.os.Looper.getMainLooper;
import static com.zenreno.newsapp.TestApp.text;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zenreno.newsapp.homeTab.all.AllFragment;
import com.zenreno.newsapp.navigationDrawer.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.relex.circleindicator.CircleIndicator;

/**
 * Starts the app as a user does, in Robolectric (its host here): builds NavigationActivity against
 * the server that -Dnewsapp.baseUrl names, lets the requests answer and prints what the home
 * screen shows. Not a test: it asserts nothing and runs only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ViewPager banner = activity.findViewById(R.id.vpPager);
        RecyclerView rows = null;
        // This allows up to 500 rounds of idling plus a 20 ms sleep, about 10 s, before it gives
        // up and prints whatever has arrived. The list is looked up again each round because the
        // tab's RecyclerView may not exist yet.
        for (int i = 0; i < 500 && (banner.getAdapter() == null || rows == null || rows.getAdapter() == null); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            rows = TestApp.tabList(activity, AllFragment.class);
        }
        System.out.println("Drawer button: " + activity.findViewById(R.id.ivDrawerImage).isShown());
        if (banner.getAdapter() != null) {
            CircleIndicator dots = activity.findViewById(R.id.clIndicator);
            System.out.println("Banner (" + dots.getChildCount() + " dots):");
            for (int i = 0; i < banner.getAdapter().getCount(); i++) {
                // Each page is built into a spare FrameLayout instead of being read from the
                // pager, so every page prints, even those the pager has not laid out.
                View page = (View) banner.getAdapter().instantiateItem(new FrameLayout(activity), i);
                System.out.println("  " + text(page, R.id.tvNewsTitle) + " | " + text(page, R.id.tvLikes)
                        + " | " + text(page, R.id.tvComments));
            }
        }
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        StringBuilder tabNames = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) tabNames.append(' ').append(tabs.getTabAt(i).getText());
        System.out.println(tabNames);
        System.out.println("All:");
        if (rows != null && rows.getAdapter() != null) {
            RecyclerView.Adapter adapter = rows.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position gets a holder that is created and bound by hand, so rows below the
                // visible area print too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                System.out.println("  " + text(row.itemView, R.id.tvTitle) + " | " + text(row.itemView, R.id.tvLikes)
                        + " | " + text(row.itemView, R.id.tvComment));
            }
        } else {
            System.out.println("  " + text(activity.findViewById(R.id.pager), R.id.tvNoNews));
        }
    }
}
