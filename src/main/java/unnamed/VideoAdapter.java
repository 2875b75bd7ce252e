/*
 * Lists videos in which one slot can show a promotional banner instead, and opens either
 * VideoDetailsActivity or the banner's link on tap. getItemViewType marks the slot holding the
 * exact adModel object. onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * fills either a VideoHolder or an AdHolder. Video taps use the AppPrefs click counter and
 * share-dialog limit shared with the category and cast lists. pageType decides whether a video tap
 * navigates at all.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

/**
 * Adapter for a video list whose rows are either a video card (view type 0) or an ad banner (view
 * type 1), chosen by getItemViewType(position).
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference, replacing this empty ArrayList in the constructor.
     */
    List<CategoryModel> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Only "TopCast" and "VideoList" let a video tap open details; any other value makes the tap
     * return early. It must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private final String pageType;

    private FavouriteData favourites = new FavouriteData();
    /**
     * Compared with list entries by reference, not with equals. When it is null, no row binds as
     * an ad.
     */
    CategoryModel adModel;

    public VideoAdapter(Activity activity, ArrayList<CategoryModel> browseModelArrayList, CategoryModel adModel, String pageType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = browseModelArrayList;
        this.pageType = pageType;
        this.adModel = adModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The row that holds the ad model is the ad banner; every other row is a video card.
     */
    @Override
    public int getItemViewType(int position) {
        // == checks identity, so only the very object passed as adModel counts, and an equal copy
        // in the list is still a video row. If adModel is null, a null list entry is typed 1.
        return items.get(position) == adModel ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Rows of type 0 are expected to hold a VideoHolder; the cast relies on getItemViewType(position)
        // agreeing with the type the holder was created for.
        if (getItemViewType(position) == 0) {
            final VideoHolder videoHolder;
            videoHolder = (VideoHolder) holder;
            // A blank or null title clears the text an earlier bind left on a recycled holder.
            if (items.get(position).getVideoTitle() != null && items.get(position).getVideoTitle().trim().length() > 0) {
                videoHolder.title.setText(items.get(position).getVideoTitle());
            } else {
                videoHolder.title.setText("");
            }
            // Both callbacks hide the spinner, whether the load succeeds or fails. Returning false
            // lets Glide put the image, or its error handling, into banner.
            Glide.with(activity).load(items.get(position).getVideoThumb()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (videoHolder.progressBar != null) {
                        videoHolder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (videoHolder.progressBar != null) {
                        videoHolder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(videoHolder.banner);

            // Only mainLayout is clickable, and the listener keeps the position from this bind.
            videoHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the stored click count reaches the limit, the count stops growing and a
                    // "Share" dialog is shown instead; navigation still goes ahead.
                    if (AppPrefs.getClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                        AppPrefs.showShareDialog(activity, "Share");
                    } else {
                        // With a limit of 2 and a count of 1, this tap stores 2. Later taps show
                        // the dialog and keep 2.
                        AppPrefs.setClickCount(activity, AppPrefs.getClickCount(activity) + 1);
                    }

                    Intent i = null;
                    // The click count has already changed before this switch. A tap on any other
                    // page type therefore still counts but opens nothing. Both listed types go to
                    // the same screen.
                    switch (pageType) {
                        case "TopCast":
                            i = new Intent(activity, VideoDetailsActivity.class);
                            break;
                        case "VideoList":
                            i = new Intent(activity, VideoDetailsActivity.class);
                            break;
                        default:
                            return;
                    }
                    // Uses the same keys as the favourites list, so the details screen gets the
                    // same extras from both.
                    i.putExtra("videotitle", items.get(position).getVideoTitle());
                    i.putExtra("videoid", items.get(position).getVideoId());
                    i.putExtra("videothumb", items.get(position).getVideoThumb());
                    activity.startActivity(i);
                }
            });

        } else if (getItemViewType(position) == 1 && adModel != null && adModel.getBannerImage() != null) {
            // An ad row is bound only when adModel and its banner image are both present.
            // Otherwise it keeps whatever the layout or an earlier bind left there.
            final AdHolder adHolder;
            adHolder = (AdHolder) holder;

            // The ad row has no spinner. Both callbacks return false, so Glide handles the image
            // or its error itself.
            Glide.with(activity).load(adModel.getBannerImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(adHolder.adImage);

            adHolder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or blank redirect URL makes the banner tap do nothing. Otherwise the
                    // URL is sent with ACTION_VIEW to whichever app handles it.
                    if (adModel.getRedirectUrl() != null && adModel.getRedirectUrl().trim().length() > 0) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(adModel.getRedirectUrl()));
                        activity.startActivity(i);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any type other than 0 or 1, and getItemViewType never returns any other
        // type.
        RecyclerView.ViewHolder viewHolder = null;
        // This local inflater, made from the parent's context, shadows the field built from the
        // activity.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            View v = inflater.inflate(R.layout.row_cast_video_list, parent, false);
            viewHolder = new VideoHolder(v);
        } else if (viewType == 1) {
            View v = inflater.inflate(R.layout.layout_ads, parent, false);
            viewHolder = new AdHolder(v);
        }
        return viewHolder;
    }


    /**
     * Static, so it holds no reference to the adapter. Its public progressBar is hidden by the
     * image callbacks once loading ends.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        private final ImageView banner;
        private final LinearLayout mainLayout;
        private final TextView title;
        public ProgressBar progressBar;
        public ProgressBar loadingBar;
        public LinearLayout inflateLayout;

        public VideoHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.loutMain);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            title = (TextView) view.findViewById(R.id.txtTitle);
            progressBar = (ProgressBar) view.findViewById(R.id.probr);
            loadingBar = (ProgressBar) view.findViewById(R.id.lodervideo);
            inflateLayout = (LinearLayout) view.findViewById(R.id.inflate);
        }
    }


    /**
     * Inner class holding just the banner ImageView that the ad row loads and makes clickable.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        ImageView adImage;

        public AdHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.img_videodetail_ads);

        }
    }

}
