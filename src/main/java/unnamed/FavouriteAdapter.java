/*
 * Lists saved videos, each with a title, a thumbnail and a dustbin icon; sourceType decides
 * whether they are favourites or watch-later entries. Tapping a row opens VideoDetailsActivity
 * with the video's title, id and thumbnail. Tapping the icon removes the entry through
 * HitSongDatabase and then calls the hosting activity's reload method. createHolder builds rows
 * from row_favourite_video, and bindItem fills them when onBindViewHolder calls it.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import ralvabex.hit.videosong.activity.navMyFavoriteActivity;
import ralvabex.hit.videosong.activity.navWatchLaterActivity;
import ralvabex.hit.videosong.model.FavouriteData;

public class FavouriteAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list by reference, replacing this empty ArrayList in the constructor.
     */
    List<FavouriteData> favourites = new ArrayList<>();
    private LayoutInflater inflater;
    private View rowView;
    private Activity activity;
    /**
     * Replaced with a new HitSongDatabase on every bind. The icon listeners read this field when
     * tapped, so they use whichever instance the latest bind created.
     */
    private HitSongDatabase favouriteManager;
    /**
     * Decides what the icon does. FAVOURITE_TYPE and WATCH_LATER_TYPE each get a remove action,
     * and any other value gets none. equals is called on it, so it must not be null.
     */
    private String sourceType;

    public FavouriteAdapter(Activity activity, List<FavouriteData> data, String sourceType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.favourites = data;
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FavouriteHolder myHolder = (FavouriteHolder) holder;
        bindItem(myHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FavouriteHolder createHolder(ViewGroup parent, int viewType) {

        rowView = inflater.inflate(R.layout.row_favourite_video, parent, false);
        return new FavouriteHolder(rowView);
    }

    public void bindItem(final FavouriteHolder holder, final int position) {
        favouriteManager = new HitSongDatabase(activity);

        // A null or blank title clears the text from an earlier bind on a recycled row.
        if (favourites.get(position).getVideoTitle() != null && favourites.get(position).getVideoTitle().trim().length() > 0) {
            holder.title.setText(favourites.get(position).getVideoTitle());
        } else {
            holder.title.setText("");
        }

        Glide.with(activity).load(favourites.get(position).getVideoThumb()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(holder.thumbnail);

        // Row taps go straight to the details screen, with no click counting or share dialog,
        // unlike the category and cast lists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, VideoDetailsActivity.class);
                // Uses the same three keys, "videotitle", "videoid" and "videothumb", that
                // VideoAdapter uses, so VideoDetailsActivity gets the same extras from both lists.
                i.putExtra("videotitle", favourites.get(position).getVideoTitle());
                i.putExtra("videoid", favourites.get(position).getVideoId());
                i.putExtra("videothumb", favourites.get(position).getVideoThumb());
                activity.startActivity(i);
            }
        });

        if (sourceType.equals(AppConstants.FAVOURITE_TYPE)) {
            holder.favouriteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_dustbin));

            // The tap handler casts the activity to navMyFavoriteActivity. This adapter therefore
            // has to be hosted by that activity whenever sourceType is FAVOURITE_TYPE, or the cast
            // throws ClassCastException.
            holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database removal runs before the reload call, so the activity reloads
                    // after the change. This adapter neither edits favourites nor calls notify
                    // itself.
                    favouriteManager.removeVideo(favourites.get(position).getVideoId(), AppConstants.FAVOURITE_TYPE);
                    ((navMyFavoriteActivity) activity).loadFavourites();
                }
            });
        } else if (sourceType.equals(AppConstants.WATCH_LATER_TYPE)) {
            holder.favouriteIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_dustbin));

            // Mirrors the favourites branch, but removes with WATCH_LATER_TYPE and needs
            // navWatchLaterActivity as the host.
            holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favouriteManager.removeVideo(favourites.get(position).getVideoId(), AppConstants.WATCH_LATER_TYPE);
                    ((navWatchLaterActivity) activity).loadWatchLater();
                }
            });
        }
    }

    /**
     * Caches the row's views. favouriteIcon gets the dustbin image and remove action only for the
     * two known source types, and the Glide callbacks null-check progressBar.
     */
    public class FavouriteHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final ImageView favouriteIcon;
        private final TextView title;
        private final RelativeLayout mainLayout;
        private final ProgressBar progressBar;

        public FavouriteHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imgBanner);
            favouriteIcon = (ImageView) view.findViewById(R.id.iv_favourite);
            title = (TextView) view.findViewById(R.id.txtTitle);
            progressBar = (ProgressBar) view.findViewById(R.id.probr);
            mainLayout = (RelativeLayout) view.findViewById(R.id.layoutmain);
        }
    }
}
