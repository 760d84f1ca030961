/*
 * Covers liking and sharing from the All tab's rows. setUp answers featurednews with an empty
 * array and allnews with two items, then waits until both rows are shown. The like tests tap a
 * row's like count. They check that the progress dialog appears and goes away, which postid is
 * sent, and what count and heart the rows show afterwards. The share test checks the chooser
 * intent that the more button starts.
 */
package com.zenreno.newsapp;

import static com.zenreno.newsapp.TestApp.answer;
import static com.zenreno.newsapp.TestApp.news;
import static com.zenreno.newsapp.TestApp.pending;
import static com.zenreno.newsapp.TestApp.requestsTo;
import static com.zenreno.newsapp.TestApp.shownList;
import static com.zenreno.newsapp.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenreno.newsapp.homeTab.all.AllFragment;
import com.zenreno.newsapp.navigationDrawer.NavigationActivity;
import com.zenreno.newsapp.server.apis.CallNewsLikeApi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Liking a row and sharing. */
@RunWith(RobolectricTestRunner.class)
public class LikeShareTest {

    private NavigationActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        answer("featurednews", "[]");
        answer("allnews", news("1|First|3|1", "2|Second|5|0"));
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        list = shownList(activity, AllFragment.class, 2);
    }

    @Test
    public void likeShowsServersCountWithHeartOnTappedRowOnly() {
        // The like answer carries the new total, 13, which must replace the row's "3 Likes".
        answer("setpostlike", "{\"likes\":13}");
        // Row 0, while row 1 was the last bound.
        likes(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "13 Likes".equals(likes(0).getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // queryParameterValues returns every postid value in order. The expected list is an entry
        // with no value followed by 1, the id of the tapped item.
        assertEquals(Arrays.asList(null, "1"), requestsTo("setpostlike").get(0).getRequestUrl().queryParameterValues("postid"));
        // Once the answer is in, CallNewsLikeApi must hold no subscription. This is the same
        // release CallAllFeaturedNewsListApi performs with disposable.delete.
        assertEquals(0, pending(CallNewsLikeApi.class));

        // Bound again from the models: the count and the heart stay on the tapped row alone.
        list.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged only requests a layout. Waiting until that layout has run makes
        // sure both rows were bound again from their models before they are read.
        waitFor(() -> !list.isLayoutRequested());
        assertEquals("13 Likes", likes(0).getText().toString());
        // Index 0 of the compound drawables is the left one. The heart must show on the liked row
        // and stay off row 1.
        assertNotNull(likes(0).getCompoundDrawables()[0]);
        assertEquals("5 Likes", likes(1).getText().toString());
        assertNull(likes(1).getCompoundDrawables()[0]);
    }

    @Test
    public void emptyOrFailedLikeHidesProgressAndKeepsCount() {
        // The first request is answered with the JSON literal null, and the second, further down,
        // with a failure. Both must take the dialog down and leave the row at "5 Likes" with no
        // heart.
        answer("setpostlike", "null");
        likes(1).performClick();
        waitFor(() -> requestsTo("setpostlike").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        answer("setpostlike", null);
        likes(1).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("5 Likes", likes(1).getText().toString());
        assertNull(likes(1).getCompoundDrawables()[0]);
    }

    @Test
    public void moreOpensShareChooser() {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMore).performClick();
        // The more button starts a chooser that wraps an ACTION_SEND intent, so EXTRA_INTENT is
        // unwrapped to reach the shared text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("updated with latest world activities"));
    }

    /**
     * The row is looked up by adapter position on each call, so it follows whichever holder is
     * bound to that position after a rebind.
     */
    private TextView likes(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvLikes);
    }
}
