/*
 * Shows cast members as rows with a name and a Glide-loaded picture, and opens CastDetailsActivity
 * for the tapped one. RecyclerView calls onCreateViewHolder, which inflates row_home_actor through
 * createHolder. It then calls onBindViewHolder, which casts the holder to ActorHolder and hands it
 * to bindItem. Binding fills a row only when the tab type is "Home". Each tap also updates a click
 * counter kept through AppPrefs, which decides when a share dialog appears.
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
import ralvabex.hit.videosong.model.CategoryModel;

public class ActorAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself rather than a copy, because the constructor assigns the
     * reference. Item count and binding therefore follow any later change the caller makes to that
     * list.
     */
    List<CategoryModel> actors = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Overwritten by each createHolder call. Every holder keeps its own view, so this field only
     * points at the most recently inflated row.
     */
    private View rowView;
    private Activity activity;
    /**
     * Compared with "Home" in bindItem by calling equals on it, so it must not be null.
     */
    private final String tabType;

    public ActorAdapter(Activity activity, List<CategoryModel> data, String tabType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.actors = data;
        this.tabType = tabType;
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ActorHolder myHolder = (ActorHolder) holder;
        bindItem(myHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself. viewType is
     * ignored because every row uses the same layout.
     */
    public ActorHolder createHolder(ViewGroup parent, int viewType) {

        rowView = inflater.inflate(R.layout.row_home_actor, parent, false);
        return new ActorHolder(rowView);
    }

    public void bindItem(final ActorHolder holder, final int position) {
        // Any tab type other than "Home" leaves the row exactly as inflated, with no title,
        // picture or click handler set.
        if (tabType.equals("Home")) {
            holder.description.setVisibility(View.GONE);
            // A null or blank title leaves whatever text the row already shows.
            if (actors.get(position).getTitle() != null && actors.get(position).getTitle().trim().length() > 0) {
                holder.title.setText(actors.get(position).getTitle());
            }

            // Both listener callbacks hide the spinner and return false. Glide therefore still
            // puts the loaded image, or its own failure handling, into banner.
            Glide.with(activity).load(actors.get(position).getCastImage()).listener(new RequestListener<Drawable>() {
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


            // The listener keeps the position from this bind, so it opens the cast at that index
            // when tapped. The row has to be rebound if the list shifts.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are counted up to the stored limit; after that the "Share"
                    // dialog is shown, and the cast screen still opens.
                    if (AppPrefs.getClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                        AppPrefs.showShareDialog(activity, "Share");
                    } else {
                        // For example, with a limit of 3 and a stored count of 2, this tap stores
                        // 3. The next tap finds 3 >= 3, shows the dialog and leaves the count at
                        // 3.
                        AppPrefs.setClickCount(activity, AppPrefs.getClickCount(activity) + 1);
                    }
                    Intent i = new Intent(activity, CastDetailsActivity.class);
                    // The receiving screen gets the id and title only under these exact keys.
                    i.putExtra("CastId", actors.get(position).getId());
                    i.putExtra("Casttitle", actors.get(position).getTitle());
                    activity.startActivity(i);
                }
            });
        }
    }

    /**
     * Looks up the row's views once, at creation, so binding does not repeat findViewById. The
     * Glide callbacks null-check progressBar, because findViewById gives null when the layout
     * lacks that id.
     */
    public class ActorHolder extends RecyclerView.ViewHolder {

        private final ImageView banner;
        private final LinearLayout mainLayout;
        private final TextView title;
        private final TextView description;
        private final ProgressBar progressBar;

        public ActorHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.loutMain);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            title = (TextView) view.findViewById(R.id.txtTitle);
            description = (TextView) view.findViewById(R.id.txtdescription);
            progressBar = (ProgressBar) view.findViewById(R.id.probr);

        }
    }
}
