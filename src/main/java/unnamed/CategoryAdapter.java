/*
 * Lists video categories as rows with a title and a Glide-loaded image, and opens
 * VideoListActivity for the tapped category. onCreateViewHolder inflates row_cat_list through
 * createHolder. onBindViewHolder then casts each holder to CategoryHolder and passes it to
 * bindItem, which fills the row and sets its tap handler. Taps share the AppPrefs click counter
 * and share-dialog limit that the cast and video adapters also use.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.VideoListActivity;
import ralvabex.hit.videosong.model.CategoryModel;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list by reference, since the constructor replaces this empty ArrayList.
     * Item count and binding therefore follow the caller's list.
     */
    List<CategoryModel> categories = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Overwritten on each createHolder call, so it only refers to the most recently inflated row.
     */
    private View rowView;
    private final String type;

    public CategoryAdapter(Activity activity, List<CategoryModel> data, String type) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.categories = data;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CategoryHolder myHolder = (CategoryHolder) holder;
        bindItem(myHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every category row uses row_cat_list. attachToRoot is false so
     * RecyclerView attaches the row itself.
     */
    public CategoryHolder createHolder(ViewGroup parent, int viewType) {

        rowView = inflater.inflate(R.layout.row_cat_list, parent, false);
        return new CategoryHolder(rowView);
    }

    public void bindItem(final CategoryHolder holder, final int position) {
        // A null or blank title clears the text from an earlier bind on a recycled row.
        if (categories.get(position).getTitle() != null && categories.get(position).getTitle().trim().length() > 0) {
            holder.title.setText(categories.get(position).getTitle());
        } else {
            holder.title.setText("");
        }

        // Both callbacks hide the spinner, whether the load succeeds or fails. Returning false
        // lets Glide place the image, or apply its error handling, on banner.
        Glide.with(activity).load(categories.get(position).getCategoryImage()).listener(new RequestListener<Drawable>() {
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
        }).into(holder.banner);

        // The whole row is the tap target here, through the holder's itemView. The listener uses
        // the position captured in this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap raises the click count until it reaches the limit; from then on a
                // "Share" dialog is shown instead.
                if (AppPrefs.getClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                    AppPrefs.showShareDialog(activity, "Share");
                } else {
                    // With a limit of 5 and a count of 4, this tap stores 5. Every later tap sees
                    // 5 >= 5, shows the dialog and leaves 5 stored.
                    AppPrefs.setClickCount(activity, AppPrefs.getClickCount(activity) + 1);
                }
                Intent i = new Intent(activity, VideoListActivity.class);
                // The category id and title go under "id" and "name". VideoListActivity opens on
                // every tap, whether or not the dialog was shown.
                i.putExtra("id", categories.get(position).getId());
                i.putExtra("name", categories.get(position).getTitle());
                activity.startActivity(i);
            }
        });
    }

    /**
     * Caches the row's image, title and spinner views. The spinner is hidden by the Glide
     * callbacks once loading ends.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        private final ImageView banner;
        private final TextView title;
        private final ProgressBar progressBar;

        public CategoryHolder(View view) {
            super(view);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            title = (TextView) view.findViewById(R.id.txtTitle);
            progressBar = (ProgressBar) view.findViewById(R.id.probr);
        }
    }

}
