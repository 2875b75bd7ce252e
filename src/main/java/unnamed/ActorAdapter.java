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

import java.util.ArrayList;
import java.util.List;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.CastDetailsActivity;
import ralvabex.hit.videosong.model.CategoryModel;

/**
 * Adapter for actor tiles; rows are filled in only when tabType is "Home".
 */
public class ActorAdapter extends RecyclerView.a {

    List<CategoryModel> actors = new ArrayList<>();
    private LayoutInflater inflater;
    private View rowView;
    private Activity activity;
    private final String tabType;

    public ActorAdapter(Activity activity, List<CategoryModel> data, String tabType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.actors = data;
        this.tabType = tabType;
    }

    @Override
    public int a() {
        return actors.size();
    }

    @Override
    public void a(final RecyclerView.w holder, int position) {
        ActorHolder myHolder = (ActorHolder) holder;
        bindItem(myHolder, position);
    }

    @Override
    public RecyclerView.w b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    /**
     * rowView keeps only the last row that was inflated.
     */
    public ActorHolder createViewHolder(ViewGroup parent, int viewType) {

        rowView = inflater.inflate(R.layout.row_home_actor, parent, false);
        return new ActorHolder(rowView);
    }

    public void bindItem(final ActorHolder holder, final int position) {
        // For any other tab type, rows stay with their inflated defaults and have no click
        // handler.
        if (tabType.equals("Home")) {
            // The description view is always hidden on the Home tab.
            holder.description.setVisibility(View.GONE);
            if (actors.get(position).getTitle() != null && actors.get(position).getTitle().trim().length() > 0) {
                holder.title.setText(actors.get(position).getTitle());
            }

            oj.a(activity).a(actors.get(position).getCastImage()).a(new wk<Drawable>() {
                @Override
                public boolean a(qu e, Object model, ww<Drawable> target, boolean isFirstResource) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean a(Drawable resource, Object model, ww<Drawable> target, pa dataSource, boolean isFromMemoryCache) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).a(holder.banner);


            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are counted up to the stored limit; after that a "Share" pending
                    // action is set, and the cast screen still opens.
                    if (AppUtils.getClickCount(activity) >= AppUtils.getClickLimit(activity)) {
                        AppUtils.setPendingAction(activity, "Share");
                    } else {
                        AppUtils.setClickCount(activity, AppUtils.getClickCount(activity) + 1);
                    }
                    Intent i = new Intent(activity, CastDetailsActivity.class);
                    // "CastId" and "Casttitle" are the extra keys the cast details screen expects.
                    i.putExtra("CastId", actors.get(position).getId());
                    i.putExtra("Casttitle", actors.get(position).getTitle());
                    activity.startActivity(i);
                }
            });
        }
    }

    public class ActorHolder extends RecyclerView.w {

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
