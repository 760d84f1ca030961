/*
 * Shows the full news list in a swipe-to-refresh RecyclerView and opens one story's details on
 * tap. onCreateView finds the views, then setViews starts the first list request under a progress
 * dialog. CallAllNewsListApi answers through onNewsListSuccess or onNewsListError, which swap in a
 * fresh NewsAdapter or show the empty text. A row tap sends the item's id to CallNewsDetailsApi,
 * and its answer starts NewsDetailsActivity; the overflow action opens a text share chooser. Both
 * requests share one progress dialog, and each callback first checks isAdded, so answers that
 * arrive after detach change nothing.
 */
package com.zenreno.newsapp.homeTab.all;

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
import com.zenreno.newsapp.server.apis.CallAllNewsListApi;
import com.zenreno.newsapp.server.apis.CallNewsDetailsApi;
import com.zenreno.newsapp.utils.DialogHandler;
import com.zenreno.newsapp.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * NewsAdapterListener receives row and overflow taps from the adapter; NewsView and
 * NewsDetailsView receive the answers of the two API calls.
 */
public class AllFragment extends Fragment implements NewsAdapter.NewsAdapterListener, NewsView, NewsDetailsView {

    private View rootView;
    private RecyclerView rvNewsList;
    /**
     * The last list delivered by the API. onRowClicked indexes it with adapter positions, which
     * match because onNewsListSuccess builds the adapter from this same list.
     */
    private List<NewsModel> newsModelList;
    private NewsAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoNews;
    private RelativeLayout rlMainView;
    /**
     * Created on the first showProgress and reused for every later request, so the fragment only
     * ever has one dialog.
     */
    private Dialog pdProgress;

    public AllFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_ftagment_layout, container, false);
        initViews();
        setViews();
        return rootView;
    }

    private void initViews(){
        rvNewsList = rootView.findViewById(R.id.rvNewsList);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        tvNoNews = rootView.findViewById(R.id.tvNoNews);
        rlMainView = rootView.findViewById(R.id.rlMainView);
    }

    private void setViews(){
        // The list's own bounds don't depend on its rows, so adapter changes can skip a full
        // relayout.
        rvNewsList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvNewsList.setLayoutManager(mLayoutManager);
        // A non-null placeholder until the first answer replaces it.
        newsModelList = new ArrayList<>();
        showProgress();
        // Only this first load shows the dialog; a pull refresh relies on the swipe spinner, which
        // both list callbacks stop.
        CallAllNewsListApi.handleAllNewsListRequest(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CallAllNewsListApi.handleAllNewsListRequest(AllFragment.this);
            }
        });
    }

    @Override
    public void onRowClicked(int position) {
        Map<String, String> params = new HashMap<>();
        // The tapped item's id goes out as the "postid" parameter; the dialog stays up until a
        // details callback hides it.
        params.put("postid", newsModelList.get(position).getId());
        showProgress();
        CallNewsDetailsApi.handleNewsDetailsRequest(params, this);
    }

    @Override
    public void onMoreClicked(int position) {
        inviteFriends();
    }

    private void inviteFriends() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // When the task is later reset from the launcher, the activity opened for sharing is
            // cleared from it instead of coming back.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String shareBody = "Hi\n\nI have been using Daily Bulletin to\n" +
                    "updated with latest world activities\n\n" +
                    "Download app: https://play.google.com/store/apps/details?id=com.zenreno.newsapp\n\n"
                    + "http://www.dailybulletin.example/";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        } catch (Exception e) {
            // Any failure starting the chooser is printed and the share is dropped; the fragment
            // carries on.
            e.printStackTrace();
        }
    }

    @Override
    public void onNewsListSuccess(List<NewsModel> newsModelList) {
        // An answer that comes after the fragment left its activity has no screen to show on.
        if (!isAdded()) return;
        hideProgress();
        // Stops the pull spinner; on the first load it isn't spinning, so the call changes
        // nothing.
        swipeRefreshLayout.setRefreshing(false);
        this.newsModelList = newsModelList;
        if(!newsModelList.isEmpty()){
            tvNoNews.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            // A new adapter is built for each non-empty result rather than updating the old one,
            // and setAdapter below swaps it in.
            adapter = new NewsAdapter(getActivity(), newsModelList, this);
            // One divider, added on the first successful load only.
            if (rvNewsList.getItemDecorationCount() == 0)
                rvNewsList.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL, 8));
            rvNewsList.setItemAnimator(new DefaultItemAnimator());
            rvNewsList.setAdapter(adapter);
        } else {
            // An empty result hides the list and shows the empty text; a later non-empty result
            // shows the list again.
            tvNoNews.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewsListError(String error) {
        if (!isAdded()) return;
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        // A list error only shows a long snackbar on the root layout; rows and empty text stay as
        // the last success left them.
        Snackbar.make(rlMainView, "No Order Found",
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // A dialog still up when the screen goes would leak its window.
        hideProgress();
        super.onDestroy();
    }

    public void showProgress(){
        if(pdProgress == null) {
            // createProgress gets the host activity, which is attached by the time onCreateView
            // makes the first call.
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
            pdProgress.show();
        } else
            pdProgress.show();
    }

    public void hideProgress(){
        // Does nothing when no dialog was made or it is already closed, so callbacks and onDestroy
        // can call it in any order.
        if(pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
    }

    @Override
    public void onNewsDetailsSuccess(NewsModel newsModel) {
        if (!isAdded()) return;
        hideProgress();
        // A null model only closes the dialog; no screen opens.
        if(newsModel != null){
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            // The model travels as an Intent extra under "newsModel", so NewsModel must be
            // Serializable or Parcelable for this overload to apply.
            intent.putExtra("newsModel", newsModel);
            startActivity(intent);
        }
    }

    @Override
    public void onNewsDetailsError(String error) {
        if (!isAdded()) return;
        hideProgress();
        // A details error closes the dialog and leaves the user on the list with a long snackbar.
        Snackbar.make(rlMainView, "Something went wrong",
                Snackbar.LENGTH_LONG).show();
    }
}
