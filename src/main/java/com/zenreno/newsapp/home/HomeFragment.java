/*
 * Builds the home screen: a banner carousel filled by a featured-news request, and a three-tab
 * pager below it. onCreateView inflates the layout, sets status-bar flags, wires the drawer
 * button, then looks up the views before setViews uses them to start the request and build the
 * tabs. The request answers through the NewsView callbacks. On success the banner adapter and
 * indicator are set, and a Timer advances the banner until onDestroyView cancels it. currentPage
 * is static, so every instance of this fragment shares one banner position.
 */
package com.zenreno.newsapp.home;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeBanner.MyPagerAdapter;
import com.zenreno.newsapp.homeTab.PagerAdapter;
import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsView;
import com.zenreno.newsapp.navigationDrawer.NavigationActivity;
import com.zenreno.newsapp.server.apis.CallAllFeaturedNewsListApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends Fragment implements NewsView {

    private ViewPager vpPager, pager;
    private TabLayout tabLayout;
    private View view;
    private List<NewsModel> bannerModelList;
    private CircleIndicator clIndicator;
    /**
     * Index the next timer tick moves the banner to; the Runnable resets it to 0 once it reaches
     * the list size.
     */
    private static int currentPage;
    /**
     * Null until the first non-empty answer creates it, so onDestroyView checks for null before
     * cancelling.
     */
    private Timer swipeTimer;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, container, false);

        //For light status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requireNonNull throws if the fragment has no activity; the light flag (API 23+)
            // draws dark status-bar icons.
            Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passing the same value as flags and mask sets only this bit, so the window may draw
            // under the status bar.
            Objects.requireNonNull(getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


        toggleSetUp();
        initViews();
        setViews();
        return view;
    }

    /**
     * Toggles NavigationActivity's static drawer from the start edge; onResume calls this again,
     * which only replaces the listener on the same view.
     */
    private void toggleSetUp() {
        ImageView ivDrawerImage = view.findViewById(R.id.ivDrawerImage);
        ivDrawerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationActivity.drawer.isDrawerOpen(Gravity.START)) {
                    NavigationActivity.drawer.closeDrawer(Gravity.START);
                } else {
                    NavigationActivity.drawer.openDrawer(Gravity.START);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        toggleSetUp();
    }

    private void initViews() {
        vpPager = view.findViewById(R.id.vpPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        pager = view.findViewById(R.id.pager);
        clIndicator = view.findViewById(R.id.clIndicator);

        // Starts empty so the field is non-null before the request answers; onNewsListSuccess
        // replaces it.
        bannerModelList = new ArrayList<>();
    }

    private void setViews() {

        // Sent before the tabs are built; its answer comes through onNewsListSuccess or
        // onNewsListError, which touch only the banner.
        CallAllFeaturedNewsListApi.handleAllFeaturedNewsListRequest(HomeFragment.this);

        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText("Featured"));
        tabLayout.addTab(tabLayout.newTab().setText("Categories"));


        // The count is read after the three addTab calls, so PagerAdapter gets 3 and serves
        // positions 0 to 2.
        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Swiping the pager selects the matching tab; the tab listener below does the reverse, so
        // either control moves the other.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onNewsListSuccess(final List<NewsModel> bannerModelList) {
        // An answer that comes after the fragment left its activity has no banner to fill.
        if (!isAdded()) return;
        this.bannerModelList = bannerModelList;
        // An empty list sets no adapter and starts no timer, so the banner stays blank.
        if (!this.bannerModelList.isEmpty()) {

            vpPager.setAdapter(new MyPagerAdapter(getActivity(), this.bannerModelList));
            clIndicator.setViewPager(vpPager);

            // Tied to the looper of the thread running this method, which is where Update runs.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps after the last page. With 3 items the pages go 0,1,2,0,…; a
                    // currentPage already past the size (left over from a longer list) wraps too.
                    if (currentPage >= bannerModelList.size()) {
                        currentPage = 0;
                    }
                    // Shows currentPage, then increments it: with 3 items and currentPage 2, this
                    // shows page 2, and the next tick sees 3 and wraps to 0.
                    vpPager.setCurrentItem(currentPage++, true);
                }
            };
            // Ticks every 2500 ms after a 2500 ms delay. The Timer thread only posts to the
            // handler, because setCurrentItem must run on the UI thread. onDestroyView cancels
            // the timer.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 2500, 2500);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner goes with the view, so its timer stops too.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onNewsListError(String message) {

    }

}
