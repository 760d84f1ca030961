/*
 * Feeds the home banner pager: each page is an inflated header_list_item showing one NewsModel's
 * title, likes, comment count and full image. instantiateItem builds and attaches a page and
 * returns its view; isViewFromObject matches that view by equality, and destroyItem removes it.
 * The list is kept as the given reference, so getCount reports its current size.
 */
package com.zenreno.newsapp.homeBanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<NewsModel> newsModelList;


    public MyPagerAdapter(Context context, List<NewsModel> newsModelList) {
        this.context = context;
        this.newsModelList = newsModelList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.newsModelList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        View view_layout = inflater.inflate(R.layout.header_list_item, container, false);

        ImageView ivBackground = view_layout.findViewById(R.id.ivHeaderBackground);
        TextView tvTitle = view_layout.findViewById(R.id.tvNewsTitle);
        TextView tvLikes = view_layout.findViewById(R.id.tvLikes);
        TextView tvComments = view_layout.findViewById(R.id.tvComments);

        NewsModel newsModel = newsModelList.get(position);
        // A null or blank value leaves the layout's default text in place.
        if (newsModel.getTitle() != null && !newsModel.getTitle().equalsIgnoreCase("")) {
            tvTitle.setText(newsModel.getTitle());
        }
        if (newsModel.getLikes() != null && !newsModel.getLikes().equalsIgnoreCase("")) {
            // "12" becomes "12 Likes"; a value that is not an integer makes parseInt throw
            // NumberFormatException.
            tvLikes.setText(Integer.parseInt(newsModel.getLikes()) + " Likes");
        }
        if (newsModel.getComments() != null && !newsModel.getComments().equalsIgnoreCase("")) {
            tvComments.setText(newsModel.getComments() + " Comments");
        }

        if (newsModel.getImagefull() != null && !newsModel.getImagefull().equalsIgnoreCase("")) {
            Glide.with(context).load(newsModel.getImagefull()).into(ivBackground);
        } else {
            // Without an image URL the bundled drawable is loaded instead.
            Glide.with(context).load(R.drawable.crick).into(ivBackground);
        }

        // The returned view is the object later passed to isViewFromObject and destroyItem.
        container.addView(view_layout, 0);
        return view_layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
