/*
 * Lists search results as title-and-thumbnail rows that open VideoDetailsActivity on tap and fetch
 * the next page when the last row is bound. Paging reads the static totalCount and currentPage of
 * SearchVideoActivity and the searchQuery of the hosting activity, so the adapter has to be
 * attached to a SearchVideoActivity. Each tap also advances the shared random-click counter in
 * AppPrefs, or shows the share dialog once that counter has reached the share threshold.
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

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.SearchVideoActivity;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.FavouriteData;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which is kept by reference, so the caller's additions
     * appear here.
     */
    ArrayList<CategoryModel> items = new ArrayList<>();
    private FavouriteData favourites = new FavouriteData();
    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;

    public VideoListAdapter(Activity activity, ArrayList<CategoryModel> data) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public VideoListHolder createHolder(ViewGroup parent, int viewType) {
        // A single row layout serves every result; viewType is not used.
        currentView = inflater.inflate(R.layout.row_video_list, parent, false);
        VideoListHolder rowHolder = new VideoListHolder(currentView);
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((VideoListHolder) holder, position);
    }

    public void bindHolder(final VideoListHolder holder, final int position) {

        if (items.get(position).getVideoTitle() != null && items.get(position).getVideoTitle().trim().length() > 0) {
            holder.title.setText(items.get(position).getVideoTitle());
        }

        // The progress bar is hidden whether the thumbnail loads or fails; returning false keeps
        // Glide's default image and error handling.
        Glide.with(activity).load(items.get(position).getVideoThumb()).listener(new RequestListener<Drawable>() {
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
        }).into(holder.thumbnail);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // This is the same getRandomClickCount counter that VideoCategoryAdapter's Home
                // rows use, so taps in either list count toward one threshold.
                if (AppPrefs.getRandomClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                    AppPrefs.showShareDialog(activity, "Share");
                } else {
                    AppPrefs.setRandomClickCount(activity, AppPrefs.getRandomClickCount(activity) + 1);
                }

                Intent i = new Intent(activity, VideoDetailsActivity.class);
                i.putExtra("videotitle", items.get(position).getVideoTitle());
                // Search rows send getVideoId as videoid.
                i.putExtra("videoid", items.get(position).getVideoId());
                i.putExtra("videothumb", items.get(position).getVideoThumb());
                activity.startActivity(i);

            }
        });

        // Last row: load the next page while more results remain
        if (position == getItemCount() - 1 && SearchVideoActivity.totalCount > getItemCount()) {
            if (AppPrefs.isNetworkAvailable(activity)) {
                // For example, with currentPage 1 and totalCount above the loaded count, the
                // loader asks for page 2 with the activity's current searchQuery.
                int nextPage = SearchVideoActivity.currentPage + 1;
                new SearchVideoLoader(activity, ((SearchVideoActivity) activity).searchQuery, nextPage);
            } else {
                // With no network, an alert replaces the page request each time the last row is
                // bound.
                AppPrefs.showNotifyDialog(activity, AppConstants.ALERT_TITLE, AppConstants.ALERT_MESSAGE, AppConstants.ALERT_BUTTON);
            }
        } else {
            // The loader spinner is hidden on every row except a last row that still has results
            // left to fetch.
            holder.loader.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = createHolder(viewGroup, i);
        return viewHolder;
    }

    public static class VideoListHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mainLayout;
        private final ImageView thumbnail;
        private final TextView title;
        private final ProgressBar progress, loader;
        /**
         * Static, so it holds the inflate view of whichever holder was constructed most recently,
         * shared by every holder and adapter instance.
         */
        public static LinearLayout inflateContainer;


        public VideoListHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.loutMain);
            thumbnail = (ImageView) v.findViewById(R.id.imgBanner);
            title = (TextView) v.findViewById(R.id.txtTitle);
            progress = (ProgressBar) v.findViewById(R.id.probr);
            // loder is a second spinner, separate from the thumbnail's progress bar, and only the
            // paging check touches it.
            loader = (ProgressBar) v.findViewById(R.id.loder);
            inflateContainer = (LinearLayout) v.findViewById(R.id.inflate);
        }
    }
}
