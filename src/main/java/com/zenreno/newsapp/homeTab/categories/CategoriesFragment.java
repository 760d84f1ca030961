/*
 * Lists news categories in a swipe-to-refresh RecyclerView and opens a category's news on tap. It
 * follows the same flow as the all-news screen: setViews shows the progress dialog and asks
 * CallCatListApi for the list. onCatListSuccess or onCatListError then hides the dialog, stops the
 * pull spinner, and either swaps in a new CatListAdapter or shows the empty text. A row tap needs
 * no request; it starts CatNewsActivity with the category's id and title. Callbacks return early
 * once the fragment is detached.
 */
package com.zenreno.newsapp.homeTab.categories;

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
import com.zenreno.newsapp.homeTab.categories.adapters.CatListAdapter;
import com.zenreno.newsapp.homeTab.categories.catNews.CatNewsActivity;
import com.zenreno.newsapp.homeTab.categories.model.CatModel;
import com.zenreno.newsapp.homeTab.categories.viewInterfaces.CatView;
import com.zenreno.newsapp.server.apis.CallCatListApi;
import com.zenreno.newsapp.utils.DialogHandler;
import com.zenreno.newsapp.utils.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CategoriesFragment extends Fragment implements CatListAdapter.CatAdapterListener, CatView {

    private View rootView;
    private RecyclerView rvNewsList;
    /**
     * The last delivered list; onRowClicked reads it by adapter position, which matches because
     * the adapter is built from the same list.
     */
    private List<CatModel> catModelList;
    private CatListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoNews;
    private RelativeLayout rlMainView;
    private Dialog pdProgress;

    public CategoriesFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the all-news layout, so the ids below are shared with that screen and tvNoNews
        // is the empty text here too.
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
        rvNewsList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvNewsList.setLayoutManager(mLayoutManager);
        catModelList = new ArrayList<>();
        showProgress();
        // Only the first request shows the dialog; a pull refresh only shows the swipe spinner.
        CallCatListApi.handleCatListRequest(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CallCatListApi.handleCatListRequest(CategoriesFragment.this);
            }
        });
    }

    @Override
    public void onRowClicked(int position) {
        // The position is read from the adapter at click time, so it points into the list the
        // current adapter was built from.
        CatModel catModel = catModelList.get(position);
        Intent intent = new Intent(getActivity(), CatNewsActivity.class);
        // The id and title travel under "CAT_ID" and "CAT_NAME"; the receiving activity has to
        // read the same keys.
        intent.putExtra("CAT_ID", catModel.getId());
        intent.putExtra("CAT_NAME", catModel.getTitle());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // A dialog still up when the screen goes would leak its window.
        hideProgress();
        super.onDestroy();
    }

    public void showProgress(){
        // The dialog is made once and reused, so repeated loads never stack windows.
        if(pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity());
            pdProgress.show();
        } else
            pdProgress.show();
    }

    public void hideProgress(){
        // Does nothing when no dialog exists or it is already closed.
        if(pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
    }

    @Override
    public void onCatListSuccess(List<CatModel> catModelList) {
        // An answer that comes after the fragment left its activity has no screen to show on.
        if (!isAdded()) return;
        hideProgress();
        // Ends the pull spinner; on the first load it isn't running and nothing changes.
        swipeRefreshLayout.setRefreshing(false);
        this.catModelList = catModelList;
        if(!catModelList.isEmpty()){
            tvNoNews.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            // Each non-empty result gets a new adapter rather than an update to the old one.
            adapter = new CatListAdapter(getActivity(), catModelList, this);
            // One divider, added on the first successful load only.
            if (rvNewsList.getItemDecorationCount() == 0)
                rvNewsList.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL, 8));
            rvNewsList.setItemAnimator(new DefaultItemAnimator());
            rvNewsList.setAdapter(adapter);
        } else {
            // The empty state lasts until a non-empty result shows the list again.
            tvNoNews.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCatListError(String error) {
        if (!isAdded()) return;
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        // Errors only show a long snackbar; the last shown rows or empty text remain.
        Snackbar.make(rlMainView, "No Order Found",
                Snackbar.LENGTH_LONG).show();
    }
}
