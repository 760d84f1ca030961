/*
 * Drives the All, Featured and Categories tabs, category news and news details against canned
 * answers set per endpoint name. Each test then checks rows, request parameters, dialogs and
 * snackbars, and that no subscription stays pending in the matching API class. setUp answers
 * featurednews, allnews and category before any activity is built. Tests change an answer just
 * before the action that sends the next request. Details and category-news requests also go to
 * allnews, told apart by their postid or category parameter.
 */
package com.zenreno.newsapp;

import static com.zenreno.newsapp.TestApp.answer;
import static com.zenreno.newsapp.TestApp.news;
import static com.zenreno.newsapp.TestApp.pending;
import static com.zenreno.newsapp.TestApp.requestsTo;
import static com.zenreno.newsapp.TestApp.shownList;
import static com.zenreno.newsapp.TestApp.tabList;
import static com.zenreno.newsapp.TestApp.text;
import static com.zenreno.newsapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreno.newsapp.homeTab.all.AllFragment;
import com.zenreno.newsapp.homeTab.categories.CategoriesFragment;
import com.zenreno.newsapp.homeTab.categories.catNews.CatNewsActivity;
import com.zenreno.newsapp.homeTab.featured.NewFeaturedFragment;
import com.zenreno.newsapp.navigationDrawer.NavigationActivity;
import com.zenreno.newsapp.newsDetails.NewsDetailsActivity;
import com.zenreno.newsapp.server.apis.CallAllFeaturedNewsListApi;
import com.zenreno.newsapp.server.apis.CallAllNewsListApi;
import com.zenreno.newsapp.server.apis.CallCatListApi;
import com.zenreno.newsapp.server.apis.CallCatNewsListApi;
import com.zenreno.newsapp.server.apis.CallNewsDetailsApi;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The All, Featured and Categories tabs, category news and news details. */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        answer("featurednews", news("8|Featured one|4|2"));
        answer("allnews", news("1|First|3|1", "2|Second|5|0"));
        // A single category is answered, with id 7 and title Sports. The category tests expect
        // these to be passed on as CAT_ID and CAT_NAME.
        answer("category", "[{\"id\":\"7\",\"title\":\"Sports\",\"slug\":\"sports\"}]");
    }

    @Test
    public void allTabListsAllNews() {
        RecyclerView list = shownList(start(), AllFragment.class, 2);
        assertRow(list, 1, "Second", "5 Likes", "0 Comments");
        // The first list request asks for page 1.
        assertEquals("1", requestsTo("allnews").get(0).getRequestUrl().queryParameter("page"));
        // Once the list is in, the progress dialog must be hidden and CallAllNewsListApi must hold
        // no subscription.
        waitFor(TestApp::progressHidden);
        assertEquals(0, pending(CallAllNewsListApi.class));
    }

    @Test
    public void featuredTabListsFeaturedNewsAndRefreshKeepsOneDivider() throws Exception {
        NavigationActivity activity = start();
        RecyclerView list = shownList(activity, NewFeaturedFragment.class, 1);
        assertRow(list, 0, "Featured one", "4 Likes", "2 Comments");

        // The refresh answers with two items. The list must grow to two rows yet still carry one
        // item decoration, so a refresh adds no second divider.
        answer("featurednews", news("8|Featured one|4|2", "9|Featured two|1|0"));
        // pullToRefresh searches for the SwipeRefreshLayout from the fragment view, which is two
        // levels above the RecyclerView.
        pullToRefresh((View) list.getParent().getParent());
        list = shownList(activity, NewFeaturedFragment.class, 2);
        assertEquals(1, list.getItemDecorationCount());
        waitFor(() -> pending(CallAllFeaturedNewsListApi.class) == 0);
    }

    @Test
    public void reboundRowShowsNoTextOfTheEarlierItem() {
        answer("allnews", news("1|First|3|1", "2|||"));
        RecyclerView list = shownList(start(), AllFragment.class, 2);
        // As when scrolling hands row 0's views to item 1.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        // Item 2's title, likes and comments are all empty. After row 0's holder is bound to item
        // 1, no text of "First" may remain on that row.
        assertRow(list, 1, "", "", "");
    }

    @Test
    public void categoryTapOpensItsNews() {
        NavigationActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting the Categories tab sends the category request. One row, Sports, is expected.
        RecyclerView list = shownList(activity, CategoriesFragment.class, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sports", text(row, R.id.tvTitle));
        // The subtitle shows the category's slug.
        assertEquals("sports", text(row, R.id.tvSubTitle));
        assertEquals(0, pending(CallCatListApi.class));

        row.performClick();
        // The tap must start CatNewsActivity with the category's id and title as its extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("CAT_ID"));
        assertEquals("Sports", started.getStringExtra("CAT_NAME"));
    }

    @Test
    public void categoryNewsAsksForItsCategoryAndGoesBack() {
        Intent intent = new Intent().putExtra("CAT_ID", "7").putExtra("CAT_NAME", "Sports");
        // The activity is built directly with the extras that a category tap supplies.
        CatNewsActivity activity = Robolectric.buildActivity(CatNewsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvNewsList);
        waitFor(() -> list.getChildCount() == 2);
        assertRow(list, 0, "First", "3 Likes", "1 Comments");
        // The category request is expected to carry category twice: once with no value, then 7.
        assertEquals(Arrays.asList(null, "7"), requestsTo("allnews").get(0).getRequestUrl().queryParameterValues("category"));
        assertEquals("Sports", activity.getSupportActionBar().getTitle());
        assertEquals(0, pending(CallCatNewsListApi.class));

        // Choosing the action bar's home item must finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void rowTapOpensThatItemsDetails() {
        NavigationActivity activity = start();
        RecyclerView list = shownList(activity, AllFragment.class, 2);
        // The details request also goes to allnews, so its answer is swapped in before the tap. It
        // is a single item, "Second".
        answer("allnews", news("2|Second|5|0"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // By now there are two allnews requests, the first list load and the details request, and
        // the dialog must be down.
        waitFor(() -> requestsTo("allnews").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(null, "2"), requestsTo("allnews").get(1).getRequestUrl().queryParameterValues("postid"));
        assertEquals(0, pending(CallNewsDetailsApi.class));

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The intent the tap started is built into NewsDetailsActivity to check that it shows the
        // fetched item.
        Activity details = Robolectric.buildActivity(NewsDetailsActivity.class, started).setup().get();
        assertEquals("Second", text(details.getWindow().getDecorView(), R.id.tvNewsHeading));
        assertEquals("Dated: 2026-12-18", text(details.getWindow().getDecorView(), R.id.tvDate));
        assertEquals("Second", text(details.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Second in full", text(details.getWindow().getDecorView(), R.id.tvDescription));
    }

    @Test
    public void emptyAnswerShowsNoNewsTextUntilRefreshBringsNews() throws Exception {
        // An empty list answer must show tvNoNews. After a refresh that brings one item, the list
        // must be visible and the text gone.
        answer("allnews", "[]");
        NavigationActivity activity = start();
        View fragmentView = (View) tabList(activity, AllFragment.class).getParent().getParent();
        TextView noNews = fragmentView.findViewById(R.id.tvNoNews);
        waitFor(() -> noNews.getVisibility() == View.VISIBLE && TestApp.progressHidden());

        answer("allnews", news("1|First|3|1"));
        pullToRefresh(fragmentView);
        RecyclerView list = shownList(activity, AllFragment.class, 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noNews.getVisibility());
        // pullToRefresh turned the spinner on, and the answer must turn it off again.
        assertFalse(((SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void leavingWhileLoadingHidesProgressAndLateAnswersChangeNothing() {
        // Both home requests are marked slow, so their answers arrive about 2 s after being sent.
        TestApp.slow.add("allnews");
        TestApp.slow.add("featurednews");
        // The answers come 2 s late, to screens that are gone: first news, then failures.
        for (int round = 0; round < 2; round++) {
            ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class).setup();
            ActivityController<CatNewsActivity> catNews = Robolectric.buildActivity(CatNewsActivity.class,
                    new Intent().putExtra("CAT_ID", "7").putExtra("CAT_NAME", "Sports")).setup();
            // Both screens are torn down before any answer arrives, and their progress dialogs
            // must already be hidden.
            home.pause().stop().destroy();
            catNews.pause().stop().destroy();
            assertTrue(TestApp.progressHidden());

            // Waits past the delay, so the late answers reach observers whose screens are gone.
            long answered = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > answered);
            // The second round answers with failures instead, so the error path after teardown is
            // run as well as the success path.
            answer("allnews", null);
            answer("featurednews", null);
        }
        // No crash may have been recorded from any late answer.
        assertEquals(Collections.emptyList(), TestApp.crashes);
    }

    @Test
    public void failedRequestsShowSnackbarAndHideProgress() {
        answer("allnews", null);
        NavigationActivity activity = start();
        // A failed list request must show this message, both on the home screen and in category
        // news.
        waitFor(() -> "No Order Found".equals(snackbarText(activity)));
        waitFor(TestApp::progressHidden);

        CatNewsActivity catNews = Robolectric.buildActivity(CatNewsActivity.class,
                new Intent().putExtra("CAT_ID", "7").putExtra("CAT_NAME", "Sports")).setup().get();
        waitFor(() -> "No Order Found".equals(snackbarText(catNews)));
    }

    @Test
    public void detailsFailureShowsSnackbarAndEmptyDetailsOnlyHidesProgress() {
        NavigationActivity activity = start();
        RecyclerView list = shownList(activity, AllFragment.class, 2);

        // An empty details answer must start no activity and only hide the dialog.
        answer("allnews", "[]");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> requestsTo("allnews").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        answer("allnews", null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A failed details request shows a different message from the one a failed list request
        // shows.
        waitFor(() -> "Something went wrong".equals(snackbarText(activity)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static NavigationActivity start() {
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /**
     * There is no swipe gesture. The SwipeRefreshLayout's private mListener field is read by
     * reflection and called directly, after setRefreshing(true) so the spinner is on as it would
     * be after a real pull.
     */
    private static void pullToRefresh(View fragmentView) throws ReflectiveOperationException {
        SwipeRefreshLayout refresh = fragmentView.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static void assertRow(RecyclerView list, int position, String title, String likes, String comments) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, text(row, R.id.tvTitle));
        assertEquals(likes, text(row, R.id.tvLikes));
        assertEquals(comments, text(row, R.id.tvComment));
    }

    /** The text of the Snackbar shown in the activity, or null. */
    private static String snackbarText(Activity activity) {
        // Searches the whole window for the design library's snackbar text id, and returns null
        // when no Snackbar view is attached.
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
