/*
 * Lists featured news, loading it when the view is created and again on swipe-to-refresh.
 * onCreateView inflates the layout, binds the views and starts the featured list request with this
 * fragment as the callback. The list callbacks stop both the progress dialog and the refresh
 * spinner, then fill the RecyclerView or show a message. Tapping a row requests that item's
 * details behind the same dialog and opens NewsDetailsActivity with the result, while the overflow
 * action shares a fixed text.
 */
package com.zenreno.newsapp.homeTab.featured;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeTab.NewsAdapter;
import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsDetailsView;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsView;
import com.zenreno.newsapp.newsDetails.NewsDetailsActivity;
import com.zenreno.newsapp.server.apis.CallAllFeaturedNewsListApi;
import com.zenreno.newsapp.server.apis.CallNewsDetailsApi;
import com.zenreno.newsapp.utils.DialogHandler;
import com.zenreno.newsapp.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NewFeaturedFragment extends Fragment implements NewsAdapter.NewsAdapterListener, NewsView, NewsDetailsView {
    private NewsAdapter adapter;
    private List<NewsModel> newsModelList;
    private Dialog pdProgress;
    private RecyclerView rvNewsList;
    private TextView tvNoNews;
    private RelativeLayout rlMainView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The inflated view is kept so initViews can look up its children before onCreateView returns
     * it.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.all_ftagment_layout, container, false);
        // Order matters: initViews needs rootView to be set, and setViews needs the bound views.
        initViews();
        setViews();
        return rootView;
    }

    private void initViews() {
        rvNewsList = rootView.findViewById(R.id.rvNewsList);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        tvNoNews = rootView.findViewById(R.id.tvNoNews);
        rlMainView = rootView.findViewById(R.id.rlMainView);
    }

    private void setViews() {
        rvNewsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvNewsList.setLayoutManager(layoutManager);
        newsModelList = new ArrayList<>();
        // The first load uses the blocking dialog; refreshes below rely on the swipe spinner
        // instead.
        showProgress();
        CallAllFeaturedNewsListApi.handleAllFeaturedNewsListRequest(this);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Re-requests without showing the dialog; both list callbacks turn the
                        // spinner off, on success and on failure.
                        CallAllFeaturedNewsListApi.handleAllFeaturedNewsListRequest(NewFeaturedFragment.this);
                    }
                }
        );
    }

    @Override
    public void onRowClicked(int position) {
        Map<String, String> newsDetailsParameters = new HashMap<>();
        // Positions come from the adapter built on newsModelList, so the tapped item's id becomes
        // the postid parameter.
        newsDetailsParameters.put("postid", newsModelList.get(position).getId());
        showProgress();
        CallNewsDetailsApi.handleNewsDetailsRequest(newsDetailsParameters, this);
    }

    @Override
    public void onMoreClicked(int position) {
        inviteFriends();
    }

    private void inviteFriends() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String shareBody = "Hi\n\nI have been using Sample News to\nupdated with latest world activities" + "\n\nDownload app: https://play.google.com/store/apps/details?id=com.zenreno.newsapp\n\nhttp://www.samplenews.example/";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the app; the catch keeps a failed launch from
            // crashing the fragment.
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewsListSuccess(List<NewsModel> newsModelList) {
        // An answer that comes after the fragment left its activity has no screen to show on.
        if (!isAdded()) return;
        hideProgress();
        // Stops the spinner when this result answers a swipe refresh; on the first load the
        // spinner is not running.
        swipeRefreshLayout.setRefreshing(false);
        this.newsModelList = newsModelList;
        if (!newsModelList.isEmpty()) {
            tvNoNews.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            adapter = new NewsAdapter(getActivity(), newsModelList, this);
            // One divider, added on the first successful load only.
            if (rvNewsList.getItemDecorationCount() == 0)
                rvNewsList.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL, 8));
            rvNewsList.setItemAnimator(new DefaultItemAnimator());
            rvNewsList.setAdapter(adapter);
        } else {
            // An empty result hides the list and shows the no-news text, until a non-empty one.
            tvNoNews.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewsListError(String message) {
        if (!isAdded()) return;
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        Snackbar.make(rlMainView, "No Order Found", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // A dialog still up when the screen goes would leak its window.
        hideProgress();
        super.onDestroy();
    }

    public void showProgress() {
        if (pdProgress == null) {
            // Created once from the host activity and reused for both the list and details
            // requests.
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
            pdProgress.show();
        } else {
            pdProgress.show();
        }
    }

    public void hideProgress() {
        // The guard lets callbacks call this when no dialog is showing, as after a swipe refresh.
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();

    }

    @Override
    public void onNewsDetailsSuccess(NewsModel newsModel) {
        if (!isAdded()) return;
        hideProgress();
        // A null model only dismisses the dialog, and no screen opens.
        if (newsModel != null) {
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("newsModel", newsModel);
            startActivity(intent);
        }
    }

    @Override
    public void onNewsDetailsError(String message) {
        if (!isAdded()) return;
        hideProgress();
        Snackbar.make(rlMainView, "Something went wrong", Snackbar.LENGTH_LONG).show();
    }

}
