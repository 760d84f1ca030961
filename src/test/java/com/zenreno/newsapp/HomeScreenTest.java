/*
 * Checks the home screen after NavigationActivity starts against canned answers. It covers the
 * drawer button, the three tabs and the featured banner, the drawer toggling open and closed, and
 * tabs and pages following each other. setUp registers the featurednews, allnews and category
 * answers before the activity is built, because the screen sends its requests while starting. The
 * drawer slide is moved along by hand through the main looper.
 */
package com.zenreno.newsapp;

import static android.os.Looper.getMainLooper;
import static com.zenreno.newsapp.TestApp.answer;
import static com.zenreno.newsapp.TestApp.news;
import static com.zenreno.newsapp.TestApp.requestsTo;
import static com.zenreno.newsapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreno.newsapp.navigationDrawer.NavigationActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen, its drawer and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // There are two featured items, so the banner is expected to have two pages. Each string
        // is read as id|title|likes|comments, the same way the row checks elsewhere read them.
        answer("featurednews", news("1|First featured|3|1", "2|Second featured|5|0"));
        answer("allnews", news("1|First featured|3|1"));
        // The Categories tab asks for its list once it is shown, and an empty array answers that
        // request.
        answer("category", "[]");
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    @Test
    public void startShowsDrawerButtonTabsAndFeaturedBanner() {
        assertTrue(activity.findViewById(R.id.ivDrawerImage).isShown());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText());
        assertEquals("Featured", tabs.getTabAt(1).getText());
        assertEquals("Categories", tabs.getTabAt(2).getText());

        ViewPager banner = activity.findViewById(R.id.vpPager);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        TextView title = banner.getChildAt(banner.getChildCount() - 1).findViewById(R.id.tvNewsTitle);
        assertEquals("First featured", title.getText().toString());
    }

    @Test
    public void drawerButtonOpensThenClosesDrawer() {
        View button = activity.findViewById(R.id.ivDrawerImage);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        button.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        button.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void tabTapAndSwipeKeepTabAndPageInStep() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.pager);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third tab view, as a tap would, must move the pager to page 2 and make the
        // Categories tab send its request.
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> !requestsTo("category").isEmpty());

        // This checks the other direction: changing the page, as a swipe would, must select the
        // matching tab.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** Robolectric draws no frames: moves the drawer's slide on as frames would. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms, about one second of frames, are enough for the drawer to finish
        // opening or closing. computeScroll moves the drawer's settling slide on at each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
