/*
 * Binds cast entries (CategoryModel) to RecyclerView rows showing a name, a video-count label and
 * an image loaded with Glide, and drives paging for TopCastListActivity. onCreateViewHolder
 * inflates a row through createHolder, and onBindViewHolder casts it to CastViewHolder and calls
 * bindCastItem. Tapping a row opens CastDetailsActivity with the cast id and title. Binding the
 * last row reads the static totalCount and currentPage of TopCastListActivity. When more items
 * exist and the network is available, it asks that activity to load the next page, so the
 * adapter's Activity must be a TopCastListActivity whenever paging triggers.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.CastDetailsActivity;
import ralvabex.hit.videosong.activity.TopCastListActivity;
import ralvabex.hit.videosong.model.CategoryModel;

public class CastListAdapter extends RecyclerView.Adapter {
    private View rowView;
    List<CategoryModel> categories = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so items the activity appends to it appear once the adapter
     * is notified.
     */
    public CastListAdapter(Activity activity, List<CategoryModel> categories) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Caches the row's views; progress covers the image load, while loader is the paging spinner
     * shown only on the last row.
     */
    public class CastViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mainLayout;
        private final ImageView banner;
        private final TextView title, videoCount;
        private final ProgressBar progress;
        private final ProgressBar loader;

        public CastViewHolder(View rowView) {
            super(rowView);
            mainLayout = rowView.findViewById(R.id.loutMain);
            banner = rowView.findViewById(R.id.imgBanner);
            title = rowView.findViewById(R.id.txtTitle);
            videoCount = rowView.findViewById(R.id.txtVideoCount);
            progress = rowView.findViewById(R.id.probr);
            loader = rowView.findViewById(R.id.loder);
        }
    }

    public CastViewHolder createHolder(ViewGroup parent, int viewType) {
        rowView = inflater.inflate(R.layout.row_cast_list, parent, false);
        return new CastViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindCastItem((CastViewHolder) holder, position);
    }

    public void bindCastItem(final CastViewHolder holder, final int position) {
        // A blank title or count clears what a recycled holder showed.
        if (categories.get(position).getCastTitle() != null && categories.get(position).getCastTitle().trim().length() > 0) {
            holder.title.setText(categories.get(position).getCastTitle());
        } else {
            holder.title.setText("");
        }

        if (categories.get(position).getCastTotalVideo() != null && categories.get(position).getCastTotalVideo().trim().length() > 0) {
            // The comparison is an exact string match, so "0" becomes "No Videos", "12" becomes
            // "12 Videos" and "00" would become "00 Videos".
            String videos = categories.get(position).getCastTotalVideo().equals("0") ? "No Videos" : categories.get(position).getCastTotalVideo() + " Videos";
            holder.videoCount.setText(videos);
        } else {
            holder.videoCount.setText("");
        }

        // Both callbacks return false so Glide still sets the image on the banner; they only hide
        // the per-row progress bar.
        Glide.with(activity).load(categories.get(position).getCastImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (holder.progress != null) {
                    holder.progress.setVisibility(View.GONE);
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (holder.progress != null) {
                    holder.progress.setVisibility(View.GONE);
                }
                return false;
            }
        })
                .into(holder.banner);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the id and title come from the element at
                // that index when the tap happens.
                Intent intent = new Intent(activity, CastDetailsActivity.class);
                intent.putExtra("CastId", categories.get(position).getCastId());
                intent.putExtra("Casttitle", categories.get(position).getCastTitle());
                activity.startActivity(intent);
            }
        });


        // Only the final row drives paging. For example, with 20 rows and totalCount 45, binding
        // row 19 shows the loader and requests page currentPage + 1.
        if (position == getItemCount() - 1) {
            if (TopCastListActivity.totalCount > getItemCount()) {
                holder.loader.setVisibility(View.VISIBLE);
                if (AppPrefs.isNetworkAvailable(activity)) {
                    // The page number comes from the activity's static currentPage, because the
                    // adapter keeps no paging state of its own.
                    int page = TopCastListActivity.currentPage + 1;
                    ((TopCastListActivity) activity).loadPage(page);
                } else {
                    // Without a network a dialog is shown, and the loader stays visible because it
                    // was made visible just above.
                    AppPrefs.showNotifyDialog(activity, AppConstants.alertTitle, AppConstants.noNetworkMessage, AppConstants.okLabel);
                }
            } else {
                // Every item is already loaded, so no further page is requested and the spinner is
                // hidden.
                holder.loader.setVisibility(View.GONE);
            }

        } else {
            // Rows other than the last hide the loader, so a recycled holder that was once the
            // last row stops showing it.
            holder.loader.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
