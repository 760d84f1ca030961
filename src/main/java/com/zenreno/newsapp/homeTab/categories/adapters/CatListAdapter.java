/*
 * Binds a list of CatModel to cat_list_item rows, showing each title and slug, and passes row taps
 * back to CatAdapterListener as adapter positions. The constructor keeps the caller's list by
 * reference, so the owner looks items up in that same list. Long presses on a row only give haptic
 * feedback.
 */
package com.zenreno.newsapp.homeTab.categories.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.homeTab.categories.model.CatModel;

import java.util.List;

public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.MyViewHolder> {
    private Context context;
    private List<CatModel> catModelList;
    private CatAdapterListener listener;

    /**
     * The owner gets only an adapter position and looks the item up in its own list.
     */
    public interface CatAdapterListener {
        void onRowClicked(int position);
    }

    public CatListAdapter(Context context, List<CatModel> catModelList, CatAdapterListener listener){
        this.context = context;
        this.catModelList = catModelList;
        this.listener = listener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cat_list_item, parent, false);
        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CatModel catModel = catModelList.get(position);
        if(catModel != null){
            // Empty or null title or slug clears the text, so a recycled row keeps none from an
            // earlier item.
            if(catModel.getTitle() != null && !catModel.getTitle().equalsIgnoreCase(""))
                holder.tvTitle.setText(catModel.getTitle());
            else
                holder.tvTitle.setText("");
            if(catModel.getSlug() != null && !catModel.getSlug().equalsIgnoreCase(""))
                holder.tvSubTitle.setText(catModel.getSlug());
            else
                holder.tvSubTitle.setText("");
        }

        // The click listener is replaced on every bind, so a recycled row calls back for its
        // current item.
        applyClickEvents(holder, position);
    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when clicked rather than at bind time, so a row that moved
                // since binding reports where it is now.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        private TextView tvSubTitle;
        private TextView tvTitle;
        private LinearLayout llContainer;

        MyViewHolder(View itemView) {
            super(itemView);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            llContainer = itemView.findViewById(R.id.llContainer);
            // The long-press listener is on the whole row, while taps are taken on llContainer.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true marks the long press as handled, so it goes no further.
            return true;
        }
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return catModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow places in the list rather than particular
        // categories.
        return position;
    }
}
