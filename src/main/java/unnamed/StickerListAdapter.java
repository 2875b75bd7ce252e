/*
 * Shows a paged list of stickers as title-and-thumbnail rows and asks for the next page when the
 * last row is bound. Each bind clears or sets the title, loads the thumbnail with Glide, and hides
 * the row's progress bar once the load ends, whether it succeeds or fails. The paging state
 * (currentPage and totalCount) lives in the hosting StickerActivity, which the adapter reads by
 * casting its activity. So with source "activity" or "addsticker" the host must be a
 * StickerActivity. requestedPage stops this adapter from starting the same page twice.
 */
package unnamed;

import android.app.Activity;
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
import java.util.HashMap;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.StickerActivity;
import ralvabex.hit.videosong.model.CategoryModel;

public class StickerListAdapter extends RecyclerView.Adapter {

    ArrayList<CategoryModel> stickers;
    LayoutInflater inflater;
    Activity activity;
    /**
     * Decides whether bindHolder pages: only "activity" and "addsticker" trigger loading, and both
     * branches take the same steps.
     */
    String source;
    private int batchSize = 10;
    private int extraBatchSize = 11;
    /**
     * The last page asked for; binding the last row again while it loads asks for no page twice.
     */
    private int requestedPage;
    ArrayList<String> selected;
    public static HashMap<String, String> selectedMarks = new HashMap<>();

    public StickerListAdapter(Activity activity, ArrayList<CategoryModel> categories, String source, TextView title) {
        this.activity = activity;
        this.stickers = categories;
        inflater = LayoutInflater.from(activity);
        this.source = source;
        this.selected = new ArrayList<>();

    }


    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Every row uses row_sticker; viewType is ignored because the adapter has a single kind of
     * row.
     */
    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_sticker, parent, false);
        StickerHolder holder = new StickerHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((StickerHolder) holder, position);
    }

    public void bindHolder(final StickerHolder holder, final int position) {
        // The description view is always hidden in this list.
        holder.description.setVisibility(View.GONE);

        // A blank title clears the recycled holder's previous text.
        if (stickers.get(position).getStickerTitle() != null && stickers.get(position).getStickerTitle().trim().length() > 0) {
            holder.title.setText(stickers.get(position).getStickerTitle());
        } else {
            holder.title.setText("");
        }

        // The progress bar is hidden in both callbacks, so it stops spinning whether the thumbnail
        // loads or fails; returning false leaves Glide to set the image or handle the error
        // itself.
        Glide.with(activity).load(stickers.get(position).getStickerThumb()).listener(new RequestListener<Drawable>() {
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

        // Last row: load the next page while more stickers remain
        if (source.equals("activity")) {
            // Only the last position triggers paging; for example, with 20 stickers loaded,
            // binding position 19 checks whether totalCount is above 20.
            if ((position == getItemCount() - 1)) {
                if (((StickerActivity) activity).totalCount > getItemCount()) {
                    if (AppPrefs.isNetworkAvailable(activity)) {
                        // nextPage comes from the activity's currentPage. For example, currentPage
                        // 2 gives 3, which is requested once; later binds of the last row while
                        // page 3 loads find 3 > 3 false and start nothing.
                        int nextPage = ((StickerActivity) activity).currentPage + 1;
                        if (nextPage > requestedPage) {
                            requestedPage = nextPage;
                            // The loader is created only for its side effects, and no reference to
                            // it is kept.
                            new StickerListLoader(activity, nextPage);
                        }
                    } else {
                        // Without a network, binding the last row shows an alert instead of
                        // loading, and it shows again each time that row is bound.
                        AppPrefs.showNotifyDialog(activity, AppConstants.ALERT_TITLE, AppConstants.ALERT_MESSAGE, AppConstants.ALERT_BUTTON);
                    }

                }
            }
        } else if (source.equals("addsticker")) {
            // Same paging steps as the "activity" branch, sharing the same requestedPage.
            if ((position == getItemCount() - 1)) {
                if (((StickerActivity) activity).totalCount > getItemCount()) {
                    if (AppPrefs.isNetworkAvailable(activity)) {
                        int nextPage = ((StickerActivity) activity).currentPage + 1;
                        if (nextPage > requestedPage) {
                            requestedPage = nextPage;
                            new StickerListLoader(activity, nextPage);
                        }
                    } else {
                        AppPrefs.showNotifyDialog(activity, AppConstants.ALERT_TITLE, AppConstants.ALERT_MESSAGE, AppConstants.ALERT_BUTTON);
                    }

                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = createHolder(viewGroup, i);
        return viewHolder;
    }

    /**
     * Looks up the row's child views once, so each bind reuses them without searching the layout
     * again.
     */
    public class StickerHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail, markIcon;
        private final TextView title;
        private final TextView description;
        private final ProgressBar progress;
        private final LinearLayout mainLayout;


        public StickerHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.loutMain);
            thumbnail = (ImageView) v.findViewById(R.id.imgBanner);
            markIcon = (ImageView) v.findViewById(R.id.iv_mark);
            title = (TextView) v.findViewById(R.id.txtTitle);
            description = (TextView) v.findViewById(R.id.txtdescription);
            // The Glide callbacks null-check progress, so a row layout without probr still binds.
            progress = (ProgressBar) v.findViewById(R.id.probr);
        }
    }
}
