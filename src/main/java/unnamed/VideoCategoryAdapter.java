/*
 * Binds video rows in one of two modes chosen by source. "Home" rows show a title and thumbnail
 * and open VideoDetailsActivity on tap. "Videodetail" rows also show a description, and a tap
 * switches the video playing in the hosting VideoDetailsActivity. Both modes count taps in
 * AppPrefs against the share threshold: Home still opens the detail screen after prompting, while
 * Videodetail shows the dialog instead of switching. A switch re-points the activity's favourite,
 * watch-later and share icons at the chosen video, sets each icon's image from its saved state in
 * HitSongDatabase, cues the player, records the link as videoKey and rebinds the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import ralvabex.hit.videosong.model.RequestModel;

public class VideoCategoryAdapter extends RecyclerView.Adapter {
    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference rather
     * than copied.
     */
    List<CategoryModel> categories = new ArrayList<>();
    FavouriteData favourites = new FavouriteData();
    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;
    /**
     * Fixed at construction; any value other than "Home" or "Videodetail" leaves rows unbound.
     */
    private final String source;


    public VideoCategoryAdapter(Activity activity, List<CategoryModel> data, String source) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.categories = data;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Both modes use the row_home_video layout, so the mode only changes what bindHolder fills in.
     */
    public VideoRowHolder createHolder(ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.row_home_video, parent, false);
        VideoRowHolder rowHolder = new VideoRowHolder(currentView);
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((VideoRowHolder) holder, position);
    }

    /**
     * Title and description are set only when non-blank. A blank value clears the text of the
     * previous item this recycled holder showed.
     */
    public void bindHolder(final VideoRowHolder holder, final int position) {
        // Home mode reads getTitle, while Videodetail mode reads getVideoTitle and
        // getVideoDescription, so each mode depends on different fields of CategoryModel being
        // filled.
        if (source.equals("Home")) {
            holder.description.setVisibility(View.GONE);
            if (categories.get(position).getTitle() != null && categories.get(position).getTitle().trim().length() > 0) {
                holder.title.setText(categories.get(position).getTitle());
            } else {
                holder.title.setText("");
            }


            // The progress bar is hidden on both success and failure; returning false leaves
            // Glide's default handling in place.
            Glide.with(activity).load(categories.get(position).getVideoThumb()).listener(new RequestListener<Drawable>() {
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


            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with a threshold of 5, taps made while the count is 0 to 4 each
                    // add one. Once the count reaches 5, every further tap shows the share dialog
                    // without incrementing, and the detail screen still opens below.
                    if (AppPrefs.getRandomClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                        AppPrefs.showShareDialog(activity, "Share");
                    } else {
                        AppPrefs.setRandomClickCount(activity, AppPrefs.getRandomClickCount(activity) + 1);
                    }

                    Intent i = new Intent(activity, VideoDetailsActivity.class);
                    // Home rows send getId as videoid, whereas Videodetail rows and
                    // VideoListAdapter use getVideoId.
                    i.putExtra("videotitle", categories.get(position).getTitle());
                    i.putExtra("videoid", categories.get(position).getId());
                    i.putExtra("videothumb", categories.get(position).getVideoThumb());
                    activity.startActivity(i);

                }
            });
        } else if (source.equals("Videodetail")) {
            // Videodetail rows show the description that Home mode hides.
            holder.description.setVisibility(View.VISIBLE);
            if (categories.get(position).getVideoTitle() != null && categories.get(position).getVideoTitle().trim().length() > 0) {
                holder.title.setText(categories.get(position).getVideoTitle());
            } else {
                holder.title.setText("");
            }
            if (categories.get(position).getVideoDescription() != null && categories.get(position).getVideoDescription().trim().length() > 0) {
                holder.description.setText(categories.get(position).getVideoDescription());
            } else {
                holder.description.setText("");
            }

            Glide.with(activity).load(categories.get(position).getVideoThumb()).listener(new RequestListener<Drawable>() {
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

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only switch when a different video than the one playing is chosen
                    if (!categories.get(position).getVideoLink().equals(((VideoDetailsActivity) activity).videoKey)) {
                        // Uses getClickCount, a counter separate from the random-click count of
                        // Home mode. At or above the threshold, the activity's own dialog appears
                        // and the video is not switched.
                        if (AppPrefs.getClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                            ((VideoDetailsActivity) activity).showNotifyDialog(activity, "Share");
                        } else {
                            AppPrefs.setClickCount(activity, AppPrefs.getClickCount(activity) + 1);
                            // The listeners set below capture this database handle and keep using
                            // it for as long as they stay attached to the activity's icons.
                            final HitSongDatabase database = new HitSongDatabase(activity);
                            final RequestModel displayAd = new RequestModel();
                            // An ad request of type "2" is sent on every successful switch, before
                            // the icons are updated.
                            displayAd.setAdType("2");
                            new DisplayAdLoader(activity, displayAd, "Videodetail");
                            final Cursor c = database.getVideo(categories.get(position).getVideoId(), AppConstants.FAVOURITE_TYPE);
                            // Only the row count matters for the icon state.
                            int rows = c.getCount();
                            c.close();
                            // No saved favourite row means the plain icon, and any count above
                            // zero means the active icon.
                            if (rows == 0) {
                                ((VideoDetailsActivity) activity).favouriteIcon.setImageResource(R.drawable.ic_myfavorite);
                            } else {
                                ((VideoDetailsActivity) activity).favouriteIcon.setImageResource(R.drawable.ic_myfavorite_active);
                            }
                            ((VideoDetailsActivity) activity).favouriteIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener queries again at tap time instead of reusing
                                    // the earlier count, so repeated taps alternate. For example,
                                    // the first tap finds 0 rows and inserts, and the second finds
                                    // 1 and removes.
                                    Cursor saved = database.getVideo(categories.get(position).getVideoId(), AppConstants.FAVOURITE_TYPE);
                                    int savedRows = saved.getCount();
                                    saved.close();
                                    if (savedRows == 0) {
                                        ((VideoDetailsActivity) activity).favouriteIcon.setImageResource(R.drawable.ic_myfavorite_active);
                                        // The type constant keeps favourite entries apart from
                                        // watch-later ones, which go through the same getVideo,
                                        // insertVideo and removeVideo calls.
                                        database.insertVideo(categories.get(position).getVideoId(), categories.get(position).getVideoTitle(), categories.get(position).getVideoThumb(), AppConstants.FAVOURITE_TYPE);
                                        Toast.makeText(activity, "Add to Favourite", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ((VideoDetailsActivity) activity).favouriteIcon.setImageResource(R.drawable.ic_myfavorite);
                                        database.removeVideo(categories.get(position).getVideoId(), AppConstants.FAVOURITE_TYPE);
                                        Toast.makeText(activity, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            ((VideoDetailsActivity) activity).shareIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The share request carries the selected video's id and link,
                                    // isVideo "1", and the device's ANDROID_ID.
                                    RequestModel requestModel = new RequestModel();
                                    requestModel.setVideoId(categories.get(position).getVideoId());
                                    requestModel.setIsVideo("1");
                                    requestModel.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                                    requestModel.setVideoLink(categories.get(position).getVideoLink());
                                    new AppShareLoader(activity, requestModel, "video_adapter");
                                }
                            });

                            // Watch-later state is read and toggled the same way as favourites,
                            // only with WATCH_LATER_TYPE and its own icons.
                            final Cursor c1 = database.getVideo(categories.get(position).getVideoId(), AppConstants.WATCH_LATER_TYPE);
                            int rows1 = c1.getCount();
                            c1.close();
                            if (rows1 == 0) {
                                ((VideoDetailsActivity) activity).watchLaterIcon.setImageResource(R.drawable.ic_watch_later);
                            } else {
                                ((VideoDetailsActivity) activity).watchLaterIcon.setImageResource(R.drawable.ic_watch_later_active);
                            }
                            ((VideoDetailsActivity) activity).watchLaterIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Queried again on each tap, so the toggle follows what is
                                    // actually stored rather than the state at bind time.
                                    Cursor saved = database.getVideo(categories.get(position).getVideoId(), AppConstants.WATCH_LATER_TYPE);
                                    int savedRows = saved.getCount();
                                    saved.close();
                                    if (savedRows == 0) {
                                        ((VideoDetailsActivity) activity).watchLaterIcon.setImageResource(R.drawable.ic_watch_later_active);
                                        database.insertVideo(categories.get(position).getVideoId(), categories.get(position).getVideoTitle(), categories.get(position).getVideoThumb(), AppConstants.WATCH_LATER_TYPE);
                                        Toast.makeText(activity, "Add to WatchList", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ((VideoDetailsActivity) activity).watchLaterIcon.setImageResource(R.drawable.ic_watch_later);
                                        database.removeVideo(categories.get(position).getVideoId(), AppConstants.WATCH_LATER_TYPE);
                                        Toast.makeText(activity, "Remove from WatchList", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            ((VideoDetailsActivity) activity).youTubePlayer.cueVideo(categories.get(position).getVideoLink());
                            ((VideoDetailsActivity) activity).videoKey = categories.get(position).getVideoLink();
                            ((VideoDetailsActivity) activity).titleText.setText(categories.get(position).getVideoTitle());
                            ((VideoDetailsActivity) activity).actionBarTitle.setText(categories.get(position).getVideoTitle());
                            // Runs after the player, videoKey and both titles point at the new
                            // video. Because videoKey now holds this link, tapping the same row
                            // again fails the check above and does nothing.
                            VideoDetailsActivity.startChange(activity, categories.get(position).getVideoId(), categories.get(position).getVideoThumb());
                            // Rebinds every row once the activity's state refers to the newly
                            // chosen video.
                            notifyDataSetChanged();
                        }
                    }


                }
            });
        }
    }

    public class VideoRowHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final TextView title;
        private final TextView description;
        private final ProgressBar progress;
        /**
         * The tap target in both modes.
         */
        private final LinearLayout container;


        public VideoRowHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.imgBanner);
            title = (TextView) v.findViewById(R.id.txtTitle);
            description = (TextView) v.findViewById(R.id.txtdescription);
            progress = (ProgressBar) v.findViewById(R.id.probr);
            container = (LinearLayout) v.findViewById(R.id.layoutmain);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is passed through but ignored, since there is only one row layout.
        RecyclerView.ViewHolder viewHolder = createHolder(viewGroup, i);
        return viewHolder;
    }
}
