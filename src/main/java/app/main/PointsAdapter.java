/*
 * Shows a RecyclerView list in which each row takes its point and offer text from two parallel
 * string arrays and its rupees text from the matching PointItem. The row count comes from points
 * alone, so offers and items must have at least as many entries as points. Tapping a row reports
 * its position to the listener set through setOnItemClickListener, if one is set.
 */
package app.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetro.randomvideocall.R;

import java.util.ArrayList;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.PointViewHolder> {

    public Activity activity;
    public String[] points;
    public String[] offers;

    public ArrayList<PointItem> items;

    public PointsAdapter(Activity activity, String points[], String[] offers, ArrayList<PointItem> items) {
        this.activity = activity;
        this.points = points;
        this.offers = offers;
        this.items = items;
    }

    @NonNull
    @Override
    public PointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_points, parent, false);

        return new PointViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {
        // The same position indexes points, items and offers, so all three must line up entry for
        // entry.
        holder.pointText.setText(points[position]);
        holder.rupeesText.setText(items.get(position).getRupees());
        holder.offerText.setText(offers[position]);
        // The position is captured when the row is bound, while the listener field is read at tap
        // time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // E.g. 3 points with only 2 offers would make binding position 2 index past the end of
        // offers.
        return points.length;
    }

    public OnItemClickListener listener;


    public class PointViewHolder extends RecyclerView.ViewHolder {


        public TextView pointText;
        public TextView rupeesText;
        public TextView offerText;

        public PointViewHolder(View itemView) {
            super(itemView);
            pointText = itemView.findViewById(R.id.txtPoint);
            rupeesText = itemView.findViewById(R.id.txtRs);
            offerText = itemView.findViewById(R.id.txtOffer);
        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
