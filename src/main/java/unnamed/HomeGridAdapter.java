/*
 * Shows a vertical list of rows in which each row holds its own nested RecyclerView grid of
 * videos, except index 3, which shows a tappable banner image taken from the category.
 * getItemViewType picks the row kind from the position alone, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either builds a grid with a fresh VideoAdapter or loads
 * the banner with Glide and wires its tap to open the redirect URL. The category given to the
 * constructor is shared by every inner VideoAdapter and by the banner.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.VideoListActivity;
import ralvabex.hit.videosong.model.CategoryModel;

public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * One entry per outer row; the entry at index 3 still counts toward getItemCount, but its
     * inner list is never read because that slot is the banner.
     */
    ArrayList<VideoListActivity.VideoRow> items;
    CategoryModel category;
    /**
     * Holds only the inner adapter created by the most recent bind; each type-0 bind replaces it.
     */
    VideoAdapter adapter;

    public HomeGridAdapter(Activity activity, ArrayList<VideoListActivity.VideoRow> items, CategoryModel categoryModel) {
        this.activity = activity;
        this.items = items;
        this.category = categoryModel;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type-0 rows get a new layout manager and a new VideoAdapter on every bind, so a recycled
        // holder never keeps the previous row's inner list.
        if (getItemViewType(position) == 0) {
            InnerListHolder holder1 = (InnerListHolder) holder;
            ArrayList<CategoryModel> arrayList = items.get(position).items;
            GridLayoutManager manager;
            if (position == 3) {
                 manager = new GridLayoutManager(activity, 1);
            } else {
                 manager = new GridLayoutManager(activity, 2);
            }
            holder1.recycler.setLayoutManager(manager);
            // Every inner adapter receives the same category and the fixed source tag "VideoList".
            adapter = new VideoAdapter(activity, arrayList, category, "VideoList");
            holder1.recycler.setAdapter(adapter);
        } else if (getItemViewType(position) == 1 && category!=null && category.getBannerImage()!=null) {
            AdsHolder adsHolder = (AdsHolder) holder;
            // Both callbacks return false, which lets Glide carry on with its normal handling and
            // set the loaded image on adImage.
            Glide.with(activity).load(category.getBannerImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(adsHolder.adImage);

            adsHolder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or all-whitespace redirect URL makes the tap do nothing; otherwise
                    // the URL goes out as an ACTION_VIEW intent to any app that can open it.
                    if (category.getRedirectUrl()!=null && category.getRedirectUrl().trim().length()>0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(category.getRedirectUrl()));
                        activity.startActivity(intent);
                    }
                }
            });


        }
    }

    /**
     * The type depends only on the position, not on the row data, so a list with three or fewer
     * rows never shows the banner.
     */
    @Override
    public int getItemViewType(int position) {
        // The fourth row shows the banner ad
        if (position == 3) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, but getItemViewType only ever returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            View v = inflater.inflate(R.layout.row_video_list_simple, parent, false);
            holder = new InnerListHolder(v);
        } else if (viewType == 1) {
            View v = inflater.inflate(R.layout.layout_ads, parent, false);
            holder = new AdsHolder(v);
        }


        return holder;
    }

    class InnerListHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler;

        public InnerListHolder(View itemView) {
            super(itemView);
            // rcListvideo is the nested list that onBindViewHolder fills for each type-0 row.
            recycler = (RecyclerView) itemView.findViewById(R.id.rcListvideo);
        }
    }

    class AdsHolder extends RecyclerView.ViewHolder {

        ImageView adImage;

        public AdsHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.img_videodetail_ads);
        }
    }
}
