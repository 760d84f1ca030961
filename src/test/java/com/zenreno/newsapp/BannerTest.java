package com.zenreno.newsapp;

import static com.zenreno.newsapp.TestApp.answer;
import static com.zenreno.newsapp.TestApp.news;
import static com.zenreno.newsapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.zenreno.newsapp.home.HomeFragment;
import com.zenreno.newsapp.navigationDrawer.NavigationActivity;

import java.lang.reflect.Field;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The featured banner. Its own class, so its JVM holds no timer of another test's home
 * screen (they run until the screen goes), and one test, as the page is static.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerHasPageAndDotPerFeaturedItemTicksOnWrapsFromPastTheEndAndStopsWithTheScreen() throws Exception {
        TestApp.reset();
        answer("featurednews", news("1|One|1|0", "2|Two|2|0", "3|Three|3|0"));
        answer("allnews", "[]");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        ViewPager banner = activity.findViewById(R.id.vpPager);
        CircleIndicator dots = activity.findViewById(R.id.clIndicator);

        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(0, banner.getCurrentItem());

        // Ticks every 2.5 s: the first shows page 0, the second page 1.
        waitFor(() -> banner.getCurrentItem() == 1);

        // As when the screen comes back with fewer items than the page it stood on.
        Field currentPage = HomeFragment.class.getDeclaredField("currentPage");
        currentPage.setAccessible(true);
        currentPage.setInt(null, 5);
        waitFor(() -> banner.getCurrentItem() == 0);

        // Once the screen is gone, its timer moves the banner no more.
        controller.pause().stop().destroy();
        int page = banner.getCurrentItem();
        long ticked = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > ticked);
        assertEquals(page, banner.getCurrentItem());
    }
}
