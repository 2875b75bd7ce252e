/*
 * Binds a list of CategoryModel videos to RecyclerView rows. onCreateViewHolder inflates a row
 * through createHolder, and onBindViewHolder casts the holder and hands it to bindVideoItem.
 * Binding sets the title when it is non-blank, loads the thumbnail with Glide into the banner and
 * hides the row's progress bar whether the load succeeds or fails. A tap on the row opens
 * VideoDetailsActivity with the video's title, id and thumbnail as extras, but only when the
 * adapter's source string is "TopCast" or "VideoList".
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
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.FavouriteData;

public class CastAdapter extends RecyclerView.Adapter {
    /**
     * Holds the most recently inflated row and is overwritten on every createHolder call.
     */
    private View rowView;
    List<CategoryModel> videos = new ArrayList<>();
    private FavouriteData favourites = new FavouriteData();
    private Activity activity;
    /**
     * Decides what a row tap does in bindVideoItem; any value other than the two handled names
     * makes taps do nothing.
     */
    private final String source;
    private LayoutInflater inflater;

    /**
     * The caller's list replaces the initial empty list by reference, so changes the caller makes
     * show up after the adapter is notified.
     */
    public CastAdapter(Activity activity, ArrayList<CategoryModel> videos, String source) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.videos = videos;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the row's child views, looked up once per inflated row, so that binding does not
     * search the layout again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mainLayout;
        private final ImageView banner;
        private final TextView title;
        private final ProgressBar progress;
        private final ProgressBar loader;
        public LinearLayout innerLayout;

        public VideoViewHolder(View rowView) {
            super(rowView);
            mainLayout = rowView.findViewById(R.id.loutMain);
            banner = rowView.findViewById(R.id.imgBanner);
            title = rowView.findViewById(R.id.txtTitle);
            progress = rowView.findViewById(R.id.probr);
            loader = rowView.findViewById(R.id.loderpage);
            innerLayout = (LinearLayout)rowView.findViewById(R.id.inflatecast);

        }

    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        rowView = inflater.inflate(R.layout.row_cast_videolist, parent, false);
        return new VideoViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindVideoItem((VideoViewHolder) holder, position);
    }

    public void bindVideoItem(final VideoViewHolder holder, final int position) {
        // A null or blank title leaves the TextView unchanged, so it keeps whatever text the
        // holder already showed.
        if (videos.get(position).getVideoTitle() != null && videos.get(position).getVideoTitle().trim().length() > 0) {
            holder.title.setText(videos.get(position).getVideoTitle());
        }

        // Both callbacks return false, so Glide still carries out its default handling of the
        // target; the listener only hides the progress bar.
        Glide.with(activity).load(videos.get(position).getVideoThumb()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // findViewById returns null when the layout has no view with that id, and this
                // check keeps the callback from failing in that case.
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
            public void onClick(View view) {
                Intent intent;
                // Both recognised sources open the same activity; any other source returns before
                // an intent is created.
                if (source.equals("TopCast")) {
                    intent = new Intent(activity, VideoDetailsActivity.class);
                } else if (source.equals("VideoList")) {
                    intent = new Intent(activity, VideoDetailsActivity.class);
                } else {
                    return;
                }
                // position is captured at bind time, so the extras come from whatever element sits
                // at that index when the tap happens.
                intent.putExtra("videotitle", videos.get(position).getVideoTitle());
                intent.putExtra("videoid", videos.get(position).getVideoId());
                intent.putExtra("videothumb", videos.get(position).getVideoThumb());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Delegating to the default gives every row the same view type, so one layout serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
