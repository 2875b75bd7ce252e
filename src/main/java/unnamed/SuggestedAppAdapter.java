/*
 * Fills a RecyclerView with suggested apps taken from a list of CategoryModel. A row is shown only
 * for an app with a package name that is not installed; it shows a banner image when one is given,
 * otherwise an icon and title, each loaded with Glide while a progress bar spins until the load
 * ends either way. Tapping a row sends a visit request with the app id, its link and the device's
 * ANDROID_ID through AppSuggestVisitLoader. openStoreLink is a static helper that opens a
 * request's app link once a reply with a success status is passed to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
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
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

public class SuggestedAppAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list itself, without copying, so
     * the caller's changes show after a notify.
     */
    List<CategoryModel> categories = new ArrayList<>();

    public SuggestedAppAdapter(Activity activity, ArrayList<CategoryModel> videoModels) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        categories = videoModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SuggestedAppHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View itemView = inflater.inflate(R.layout.suggested_app_row, parent, false);
        return new SuggestedAppHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SuggestedAppHolder instances.
        bindSuggestedApp((SuggestedAppHolder) holder, position);
    }

    public void bindSuggestedApp(final SuggestedAppHolder holder, int pos) {
        final CategoryModel category = categories.get(pos);
        // Apps that are already installed are not suggested
        if (category.getAppPackage() != null && category.getAppPackage().trim().length() > 0
                && !AppPrefs.isPackageInstalled(activity, category.getAppPackage())) {
            // Visibility is set again on every bind because a recycled holder may carry the hidden
            // state of an earlier row.
            holder.mainLayout.setVisibility(View.VISIBLE);
            // A banner takes precedence: when both a banner and an icon are given, only the banner
            // is shown.
            if (category.getBannerImage() != null && category.getBannerImage().trim().length() > 0) {
                holder.iconLayout.setVisibility(View.GONE);
                holder.bannerLayout.setVisibility(View.VISIBLE);
                holder.bannerImage.setVisibility(View.VISIBLE);
                holder.bannerProgress.setVisibility(View.VISIBLE);
                // The request is tied to the activity's lifecycle; both listener methods return
                // false so Glide still completes the target as usual.
                Glide.with(activity)
                        .load(category.getBannerImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The null check guards a row layout that lacks this progress bar.
                                if (holder.bannerProgress != null) {
                                    holder.bannerProgress.setVisibility(View.GONE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (holder.bannerProgress != null) {
                                    holder.bannerProgress.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .into(holder.bannerImage);
            } else {
                holder.bannerLayout.setVisibility(View.GONE);
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconProgress.setVisibility(View.VISIBLE);
                // With a blank icon URL nothing is loaded: the icon a recycled row showed is
                // cleared and its progress bar hidden.
                if (category.getAppIcon() != null && category.getAppIcon().trim().length() > 0) {
                    Glide.with(activity)
                            .load(category.getAppIcon())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (holder.iconProgress != null) {
                                        holder.iconProgress.setVisibility(View.GONE);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (holder.iconProgress != null) {
                                        holder.iconProgress.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            })
                            .into(holder.iconImage);
                } else {
                    Glide.with(activity).clear(holder.iconImage);
                    holder.iconProgress.setVisibility(View.GONE);
                }
                // The title is only handled on icon rows; a blank title hides the text view
                // instead of showing empty text.
                if (category.getTitle() != null && category.getTitle().trim().length() > 0) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(category.getTitle());
                } else {
                    holder.titleText.setVisibility(View.GONE);
                }
            }
        } else {
            // A hidden row still takes a position and is counted by getItemCount; its click
            // listener is still set below.
            holder.mainLayout.setVisibility(View.GONE);
        }

        // The listener captures this row's category, so a click refers to the item bound last to
        // the holder.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestModel request = new RequestModel();
                request.setAppId(category.getId());
                // A blank link is not set on the request; openStoreLink later opens whatever link
                // the request holds.
                if (category.getAppLink() != null && category.getAppLink().trim().length() >0) {
                    request.setAppLink(category.getAppLink());
                }
                request.setDeviceId(Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                // Constructing the loader is all that is done here; no reference to it is kept.
                new AppSuggestVisitLoader(activity, request);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts every item, including hidden rows for installed apps or missing packages.
        return categories.size();
    }

    /**
     * Only a success status opens the link, as an ACTION_VIEW intent; any other status does
     * nothing, and an exception such as no app handling the link is only logged.
     */
    public static void openStoreLink(Activity activity, ResponseModel response, RequestModel request) {
        if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getAppLink())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class SuggestedAppHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout, iconLayout, bannerLayout;
        ImageView bannerImage, iconImage;
        TextView titleText;
        private final ProgressBar iconProgress;
        private final ProgressBar bannerProgress;

        public SuggestedAppHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.loutMain);
            iconLayout = (LinearLayout) view.findViewById(R.id.loutIcon);
            bannerLayout = (LinearLayout) view.findViewById(R.id.loutBanner);
            bannerImage = (ImageView) view.findViewById(R.id.imgBanner);
            iconImage = (ImageView) view.findViewById(R.id.imgIcon);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            iconProgress = (ProgressBar) view.findViewById(R.id.probr);
            bannerProgress = (ProgressBar) view.findViewById(R.id.probrBanner);
        }
    }
}
