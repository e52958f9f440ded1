/*
 * Shows loyalty tiers as RecyclerView rows, one per Detail. initList swaps in the data and
 * redraws. onCreateViewHolder inflates item_loyalty_point, and the ViewHolder caches its three
 * child views once. onBindViewHolder then only sets the points text and, from the Detail id, the
 * medal image and the tier label.
 */
package com.renbevia.common.loyaltypoints.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.loyaltypoints.dataclass.Detail;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyPointsAdapter extends RecyclerView.Adapter<LoyaltyPointsAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound before initList is called.
     */
    private List<Detail> loyaltyList = new ArrayList<>();

    /**
     * Init new list of data
     *
     * @param list The new list
     */
    public void initList(List<Detail> list){
        // The passed list itself is kept, and notifyDataSetChanged makes every visible row rebind
        // against it, with no per-item diff.
        loyaltyList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loyalty_point, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The label is the minimum points followed by the monthly suffix string; a minPoint of 500
        // reads "500" then that suffix. SetTextI18n is suppressed because of this concatenation.
        holder.getLoyaltyPoints().setText(loyaltyList.get(position).getMinPoint()+ holder.getLoyaltyPoints().getContext().getString(R.string.loyalty_ponint_month));
        // Ids 6 to 10 map in order to bronze, silver, gold, platinum and diamond. Any other id
        // sets neither the image nor the tier text, so those views keep whatever they already
        // showed.
        switch (loyaltyList.get(position).getId()){
            case 6:
                holder.getLoyaltyImg().setImageResource(R.drawable.ic_bronze_medal_big);
                holder.getLoyaltyType().setText(R.string.loyalty_type_bronze);
                break;
            case 7:
                holder.getLoyaltyImg().setImageResource(R.drawable.ic_silver_medal_big);
                holder.getLoyaltyType().setText(R.string.loyalty_type_silver);
                break;
            case 8:
                holder.getLoyaltyImg().setImageResource(R.drawable.ic_gold_medal_big);
                holder.getLoyaltyType().setText(R.string.loyalty_type_gold);
                break;
            case 9:
                holder.getLoyaltyImg().setImageResource(R.drawable.ic_platinum_medal_big);
                holder.getLoyaltyType().setText(R.string.loyalty_type_platin);
                break;
            case 10:
                holder.getLoyaltyImg().setImageResource(R.drawable.ic_diamond);
                holder.getLoyaltyType().setText(R.string.loyalty_type_diamond);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return loyaltyList.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding makes no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView loyaltyImg;
        TextView loyaltyType;
        TextView loyaltyPoints;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            loyaltyImg = itemView.findViewById(R.id.loyalty_img);
            loyaltyType = itemView.findViewById(R.id.loyalty_type);
            loyaltyPoints = itemView.findViewById(R.id.loyalty_month_points);
        }

        public ImageView getLoyaltyImg() {
            return loyaltyImg;
        }

        public TextView getLoyaltyType() {
            return loyaltyType;
        }

        public TextView getLoyaltyPoints() {
            return loyaltyPoints;
        }
    }

}
