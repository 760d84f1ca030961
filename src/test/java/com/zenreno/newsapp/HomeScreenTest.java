package com.zenreno.newsapp;

import static com.zenreno.newsapp.TestServer.answer;
import static com.zenreno.newsapp.TestServer.news;
import static com.zenreno.newsapp.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenreno.newsapp.navigationDrawer.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 2 and 4: the home screen, its drawer and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        answer("featurednews", news("1|First featured|3|1", "2|Second featured|5|0"));
        answer("allnews", news("1|First featured|3|1"));
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    @Test
    public void startShowsTabsAndFeaturedBanner() {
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
}
