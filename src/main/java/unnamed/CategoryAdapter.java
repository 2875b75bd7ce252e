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

import java.util.ArrayList;
import java.util.List;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.VideoListActivity;
import ralvabex.hit.videosong.model.CategoryModel;

/**
 * Adapter for the category grid; tapping a tile opens the video list for that category.
 */
public class CategoryAdapter extends RecyclerView.a {

    List<CategoryModel> categories = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private View rowView;
    private final String type;

    public CategoryAdapter(Activity activity, List<CategoryModel> data, String type) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.categories = data;
        this.type = type;
    }

    @Override
    public int a() {
        return categories.size();
    }

    @Override
    public void a(final RecyclerView.w holder, int position) {
        CategoryHolder myHolder = (CategoryHolder) holder;
        bindItem(myHolder, position);
    }

    @Override
    public RecyclerView.w b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public CategoryHolder createViewHolder(ViewGroup parent, int viewType) {

        rowView = inflater.inflate(R.layout.row_cat_list, parent, false);
        return new CategoryHolder(rowView);
    }

    public void bindItem(final CategoryHolder holder, final int position) {
        // A null or blank title leaves the text from an earlier bind on a recycled row.
        if (categories.get(position).getTitle() != null && categories.get(position).getTitle().trim().length() > 0) {
            holder.title.setText(categories.get(position).getTitle());
        }

        oj.a(activity).a(categories.get(position).getCategoryImage()).a(new wk<Drawable>() {
            @Override
            public boolean a(qu e, Object model, ww<Drawable> target, boolean isFirstResource) {
                // The progress bar is hidden whether the image loads or fails, so a failed load
                // does not spin forever.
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

        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap raises the click count until it reaches the limit; from then on a
                // "Share" pending action is recorded instead.
                if (AppUtils.getClickCount(activity) >= AppUtils.getClickLimit(activity)) {
                    AppUtils.setPendingAction(activity, "Share");
                } else {
                    AppUtils.setClickCount(activity, AppUtils.getClickCount(activity) + 1);
                }
                Intent i = new Intent(activity, VideoListActivity.class);
                // The extra keys "id" and "name" are read by the video list screen.
                i.putExtra("id", categories.get(position).getId());
                i.putExtra("name", categories.get(position).getTitle());
                activity.startActivity(i);
            }
        });
    }

    public class CategoryHolder extends RecyclerView.w {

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
