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

import java.util.ArrayList;
import java.util.List;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

/**
 * Binds a list of suggested apps, each shown as a banner or as an icon with a title, and hides
 * rows whose package is already installed.
 */
public class SuggestedAppAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Activity activity;
    List<CategoryModel> categories = new ArrayList<>();

    /**
     * The passed list is used as the backing data directly, so later changes to it show up on the
     * next bind.
     */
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
        View itemView = inflater.inflate(R.layout.suggested_app_row, parent, false);
        return new SuggestedAppHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindSuggestedApp((SuggestedAppHolder) holder, position);
    }

    /**
     * Every branch sets the visibility of the row and its inner layouts because recycled holders
     * keep whatever state the previous binding left on them.
     */
    public void bindSuggestedApp(final SuggestedAppHolder holder, int pos) {
        final CategoryModel category = categories.get(pos);
        // Apps that are already installed are not suggested
        if (category.getPackageName() != null && category.getPackageName().trim().length() > 0
                && !AppPrefs.isAppInstalled(activity, category.getPackageName())) {
            // A row that was hidden for an installed app may be reused here, so it has to be made
            // visible again.
            holder.mainLayout.setVisibility(View.VISIBLE);
            // A non-blank banner image takes priority over the icon and title, and the title is
            // never set in this branch.
            if (category.getBannerImage() != null && category.getBannerImage().trim().length() > 0) {
                holder.iconLayout.setVisibility(View.GONE);
                holder.bannerLayout.setVisibility(View.VISIBLE);
                holder.bannerImage.setVisibility(View.VISIBLE);
                holder.bannerProgress.setVisibility(View.VISIBLE);
                // The progress bar is hidden on both success and failure, so it never spins
                // forever on a broken image.
                oj.a(activity)
                        .a(category.getBannerImage())
                        .a(new wk<Drawable>() {
                            @Override
                            public boolean a(Drawable resource, Object model, ww<Drawable> target, pa dataSource, boolean isFirstResource) {
                                if (holder.bannerProgress != null) {
                                    holder.bannerProgress.setVisibility(View.GONE);
                                }
                                // Returning false leaves the image loader to put the drawable, or
                                // its error handling, on the target as usual.
                                return false;
                            }

                            @Override
                            public boolean a(qu e, Object model, ww<Drawable> target, boolean isFirstResource) {
                                if (holder.bannerProgress != null) {
                                    holder.bannerProgress.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .a(holder.bannerImage);
            } else {
                holder.bannerLayout.setVisibility(View.GONE);
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconProgress.setVisibility(View.VISIBLE);
                // With a blank icon URL nothing is loaded, so the icon progress bar stays visible
                // on this row.
                if (category.getIconImage() != null && category.getIconImage().trim().length() > 0) {
                    oj.a(activity)
                            .a(category.getIconImage())
                            .a(new wk<Drawable>() {
                                @Override
                                public boolean a(Drawable resource, Object model, ww<Drawable> target, pa dataSource, boolean isFirstResource) {
                                    if (holder.iconProgress != null) {
                                        holder.iconProgress.setVisibility(View.GONE);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean a(qu e, Object model, ww<Drawable> target, boolean isFirstResource) {
                                    if (holder.iconProgress != null) {
                                        holder.iconProgress.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            })
                            .a(holder.iconImage);
                }
                // A blank title hides the text view rather than showing an empty line.
                if (category.getTitle() != null && category.getTitle().trim().length() > 0) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(category.getTitle());
                } else {
                    holder.titleText.setVisibility(View.GONE);
                }
            }
        } else {
            // A missing, blank or installed package collapses the whole row, but the click
            // listener below is still attached.
            holder.mainLayout.setVisibility(View.GONE);
        }

        // The listener captures this position's category, so rebinding a recycled holder replaces
        // it with the current item.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestModel request = new RequestModel();
                request.setId(category.getId());
                // A blank URL is left unset, so the request carries no URL for this item.
                if (category.getUrl() != null && category.getUrl().trim().length() >0) {
                    request.setUrl(category.getUrl());
                }
                // ANDROID_ID is sent as the device id on every click and is read at click time,
                // not bind time.
                request.setDeviceId(Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                new ShareLauncher(activity, request);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Opens the request URL only when the response status is success; any other status does
     * nothing.
     */
    public static void openStoreLink(Activity activity, ResponseModel response, RequestModel request) {
        if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // A bad URL or a missing handler for it is caught and only logged, so nothing is shown
            // to the user.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Views are looked up once per inflated row and then reused for every later bind.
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
