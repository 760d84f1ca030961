/*
 * Binds NewsModel rows to news_list_item views and sends like requests for them. Tapping a row's
 * likes stores the row's position, shows a progress dialog and calls CallNewsLikeApi with this
 * adapter as the callback. onLikeSuccess or onLikeError hides the dialog. On success the new count
 * is written into that row's model, the model joins likedNews and only that row is rebound. Row
 * and More taps go to the NewsAdapterListener with the holder's adapter position at tap time.
 */
package com.zenreno.newsapp.homeTab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeTab.model.LikeModel;
import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.zenreno.newsapp.homeTab.viewInterfaces.LikeView;
import com.zenreno.newsapp.server.apis.CallNewsLikeApi;
import com.zenreno.newsapp.utils.DialogHandler;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter for the news list rows. Also the LikeView callback for like requests, so like results
 * update the row whose likes were tapped last.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> implements LikeView {
    private List<NewsModel> newsModelList;
    private Context context;
    private NewsAdapterListener listener;
    private static boolean isLike;
    /**
     * Built on the first showProgress and reused afterwards, so one dialog serves every like
     * request.
     */
    private Dialog pdProgress;
    /**
     * The rows whose like the server counted; they show the heart whenever they are bound.
     */
    private Set<NewsModel> likedNews = new HashSet<>();
    /**
     * The position of the row whose likes were tapped last.
     */
    private int position;

    @Override
    public void onLikeSuccess(LikeModel likeModel) {
        hideProgress();
        // A null model only closes the dialog; the count and the heart stay as they were.
        if (likeModel != null) {
            isLike = true;
            // Keeps the new count in the tapped row's model; notifyItemChanged then rebinds that
            // row, and no other, with the count and the heart.
            NewsModel newsModel = newsModelList.get(position);
            newsModel.setLikes(String.valueOf(likeModel.getLikes()));
            // likedNews is a HashSet, so membership follows NewsModel's equals and hashCode.
            likedNews.add(newsModel);
            notifyItemChanged(position);
        }

    }

    @Override
    public void onLikeError(String message) {
        // A failed like only closes the dialog; the row keeps its count and heart.
        hideProgress();

    }


    /**
     * Implemented by the list's owner; both methods receive the adapter position at tap time.
     */
    public interface NewsAdapterListener {
        void onRowClicked(int position);

        void onMoreClicked(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private ImageView ivNewsImage;
        private TextView tvTitle, tvLikes, tvComment, tvMore;
        private RelativeLayout rlContainer;

        MyViewHolder(View itemView) {
            super(itemView);

            ivNewsImage = itemView.findViewById(R.id.ivNewsImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvMore = itemView.findViewById(R.id.tvMore);
            rlContainer = itemView.findViewById(R.id.rlContainer);

            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click fires after it.
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }

    public NewsAdapter(Context context, List<NewsModel> newsModelList, NewsAdapterListener listener) {
        this.context = context;
        this.newsModelList = newsModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.news_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final NewsModel newsModel = newsModelList.get(position);

        // A null model skips the field binding, yet applyClickEvents below still wires the row and
        // More taps.
        if (newsModel != null) {
            // Each field is either set or cleared, since a recycled holder may still show the
            // previous row's values.
            if (newsModel.getTitle() != null && !newsModel.getTitle().equalsIgnoreCase("")) {
                holder.tvTitle.setText(newsModel.getTitle());
            } else {
                holder.tvTitle.setText("");
            }
            if (newsModel.getLikes() != null && !newsModel.getLikes().equalsIgnoreCase("")) {
                // parseInt normalises the text: "7" and "007" both show "7 Likes".
                holder.tvLikes.setText(Integer.parseInt(newsModel.getLikes()) + " Likes");
            } else {
                holder.tvLikes.setText("");
            }
            // Only models in likedNews get the heart; other rows get null, so a recycled view
            // drops a heart it had.
            Drawable drawable = likedNews.contains(newsModel) ? context.getResources().getDrawable(R.drawable.heart) : null;
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            if (newsModel.getComments() != null && !newsModel.getComments().equalsIgnoreCase("")) {
                holder.tvComment.setText(newsModel.getComments() + " Comments");
            } else {
                holder.tvComment.setText("");
            }
            if (newsModel.getImagethumb() != null && !newsModel.getImagethumb().equalsIgnoreCase("")) {
                Glide.with(context).load(newsModel.getImagethumb()).into(holder.ivNewsImage);
            } else {
                Glide.with(context).load(R.drawable.crick).into(holder.ivNewsImage);
            }

            holder.tvLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> postMap = new HashMap<>();
                    // The request body carries only the model's id, under the key postid.
                    postMap.put("postid", newsModel.getId());
                    // getAdapterPosition gives the row's place at tap time, not the bind-time
                    // position, so inserts or moves since binding are counted.
                    NewsAdapter.this.position = holder.getAdapterPosition();
                    showProgress();
                    CallNewsLikeApi.handleNewsLikeRequest(postMap, NewsAdapter.this);

                }
            });
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
        applyClickEvents(holder, position);
    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        // Set after the listener in onBindViewHolder, so this is the one the More view keeps.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsModelList.size();
    }

    public void showProgress() {
        // The dialog is created once on first use; later calls reshow it.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(context);
            pdProgress.show();
        } else {
            pdProgress.show();
        }
    }

    public void hideProgress() {
        // isShowing is checked so that a callback arriving while no dialog is shown does nothing.
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
    }

    private void inviteFriends() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_TEXT, "Hi\n\n" + "I have been using Morning Ledger to\n" + "updated with latest world activities\n\n" +
                    "Download app: https://play.google.com/store/apps/details?id=com.zenreno.newsapp\n\n" + "http://www.morningledger.example/");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes when rows before it are
        // added or removed.
        return position;
    }
}
