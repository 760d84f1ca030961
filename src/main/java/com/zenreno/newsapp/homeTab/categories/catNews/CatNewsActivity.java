/*
 * Shows the news list for one category named by the launching Intent. onCreate binds the views,
 * then setViews shows a progress dialog and starts a category list request with this activity as
 * the callback. onNewsListSuccess or onNewsListError hides the dialog and then fills the
 * RecyclerView or reports the failure. Tapping a row starts a details request for that item behind
 * the same dialog, and onNewsDetailsSuccess opens NewsDetailsActivity with the returned model,
 * while the overflow action shares a fixed text through the system chooser.
 */
package com.zenreno.newsapp.homeTab.categories.catNews;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeTab.NewsAdapter;
import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsDetailsView;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsView;
import com.zenreno.newsapp.newsDetails.NewsDetailsActivity;
import com.zenreno.newsapp.server.apis.CallCatNewsListApi;
import com.zenreno.newsapp.server.apis.CallNewsDetailsApi;
import com.zenreno.newsapp.utils.DialogHandler;
import com.zenreno.newsapp.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CatNewsActivity extends AppCompatActivity implements NewsView, NewsAdapter.NewsAdapterListener, NewsDetailsView {
    private NewsAdapter adapter;
    /**
     * Holds the list last handed to the adapter, so row positions from onRowClicked index into it;
     * it stays empty until the first successful response.
     */
    private List<NewsModel> newsModelList;
    /**
     * Created on the first showProgress call and reused afterwards, so the list and details
     * requests share one dialog.
     */
    private Dialog pdProgress;
    private RecyclerView rvNewsList;
    private TextView tvNoNews;
    private RelativeLayout rlMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_news_layout);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initViews must run first because setViews reads the view fields it assigns.
        initViews();
        setViews();
    }

    private void initViews() {
        rvNewsList = findViewById(R.id.rvNewsList);
        tvNoNews = findViewById(R.id.tvNoNews);
        rlMainView = findViewById(R.id.rlMainView);
    }

    private void setViews() {
        rvNewsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvNewsList.setLayoutManager(layoutManager);
        newsModelList = new ArrayList<>();
        showProgress();
        // The caller must supply CAT_ID and CAT_NAME; CAT_ID is sent as the "category" request
        // parameter and CAT_NAME becomes the toolbar title.
        String catId = getIntent().getStringExtra("CAT_ID");
        String catName = getIntent().getStringExtra("CAT_NAME");
        // Requires an action bar; requireNonNull throws if the theme provides none.
        Objects.requireNonNull(getSupportActionBar()).setTitle(catName);
        Map<String, String> catListParameters = new HashMap<>();
        catListParameters.put("category", catId);
        CallCatNewsListApi.handleCatNewsListRequest(catListParameters, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns
            // to the launching screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog still up when the screen goes would leak its window.
        hideProgress();
        super.onDestroy();
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this);
            pdProgress.show();
        } else {
            pdProgress.show();
        }
    }

    public void hideProgress() {
        // The guard lets every response callback call this even when the dialog was never shown or
        // is already dismissed.
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();

    }

    @Override
    public void onNewsListSuccess(List<NewsModel> newsModelList) {
        hideProgress();
        this.newsModelList = newsModelList;
        // An empty result swaps the list for the no-news text instead of attaching an adapter.
        if (!newsModelList.isEmpty()) {
            adapter = new NewsAdapter(this, newsModelList, this);
            rvNewsList.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 8));
            rvNewsList.setItemAnimator(new DefaultItemAnimator());
            rvNewsList.setAdapter(adapter);
        } else {
            tvNoNews.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewsListError(String message) {
        hideProgress();
        Snackbar.make(rlMainView, "No Order Found", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRowClicked(int position) {
        Map<String, String> newsDetailsParameters = new HashMap<>();
        // The position comes from the adapter built on this same list, so it picks the tapped
        // item, whose id is sent as postid.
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
            // createChooser lets the user pick the target app; the catch keeps a failed launch
            // from crashing the activity.
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewsDetailsSuccess(NewsModel newsModel) {
        hideProgress();
        // A null model only dismisses the dialog and keeps the user on this screen.
        if (newsModel != null) {
            Intent intent = new Intent(this, NewsDetailsActivity.class);
            // The model is passed whole as an extra, which compiles only because NewsModel is
            // Parcelable or Serializable.
            intent.putExtra("newsModel", newsModel);
            startActivity(intent);
        }
    }

    @Override
    public void onNewsDetailsError(String message) {
        hideProgress();
        Snackbar.make(rlMainView, "Something went wrong", Snackbar.LENGTH_LONG).show();
    }
}
