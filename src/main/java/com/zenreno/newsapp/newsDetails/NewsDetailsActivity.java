/*
 * Shows one news item handed over in the launching intent under the extra key "newsModel": a full
 * image, a heading, a date, a title and an HTML description. onCreate sets the layout and turns on
 * the action bar's up arrow. It then calls initViews before setViews, because setViews writes into
 * the view fields that initViews fills. Tapping the up arrow finishes the activity.
 */
package com.zenreno.newsapp.newsDetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.bumptech.glide.Glide;

public class NewsDetailsActivity extends AppCompatActivity {

    private ImageView ivNewsFullImage;
    private TextView tvNewsHeading;
    private TextView tvDate;
    private TextView tvTitle;
    private TextView tvDescription;
    private NewsModel newsModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details_layout);
        // The action bar can be absent, for example under a theme without one, so it is checked
        // before use.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("News Details");
        }
        initViews();
        setViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the id the up arrow reports, so finishing here returns to whatever
        // screen started this one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setViews(){
        if (getIntent() != null){
            // A missing extra gives null. Every text view is then left as the layout has it, and
            // only the image gets the fallback below.
            newsModel = (NewsModel) getIntent().getSerializableExtra("newsModel");
            // With no model or no image URL, the launcher background drawable is loaded so the
            // image view is not left empty.
            if (newsModel != null && newsModel.getImagefull() != null)
                Glide.with(this).load(newsModel.getImagefull()).into(ivNewsFullImage);
            else Glide.with(this).load(R.drawable.ic_launcher_background).into(ivNewsFullImage);
            // The title fills both the heading and the title view.
            if (newsModel != null && newsModel.getTitle() != null) tvNewsHeading.setText(newsModel.getTitle());
            if (newsModel != null && newsModel.getDate() != null) tvDate.setText("Dated: " +  newsModel.getDate());
            if (newsModel != null && newsModel.getTitle() != null) tvTitle.setText(newsModel.getTitle());
            // The description is parsed as HTML, so its tags render as styling instead of showing
            // as literal text.
            if (newsModel != null && newsModel.getDescription() != null) tvDescription.setText(Html.fromHtml(newsModel.getDescription()));
        }
    }

    private void initViews(){
        ivNewsFullImage = findViewById(R.id.ivNewsFullImage);
        tvNewsHeading = findViewById(R.id.tvNewsHeading);
        tvDate = findViewById(R.id.tvDate);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
    }
}
