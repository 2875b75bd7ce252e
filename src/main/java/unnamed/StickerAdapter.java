/*
 * Shows sticker images and, on each tap, either starts storage and sticker-pack setup or, once
 * both exist, toggles the tapped sticker's pick. Picks live in the static selected map, which
 * every instance shares. Each pick updates counters and buttons held as static views on
 * MainActivity. While 3 to 28 stickers are picked, the whatsappButton handler works out a file in
 * a hitsong folder on external storage for each chosen image. It then starts one
 * AddStickerPackTask per image behind a single progress dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.model.CategoryModel;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference.
     */
    ArrayList<CategoryModel> items;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Passed to requestPermissions. The result of that request comes back to the activity, not to
     * this adapter, tagged with 10.
     */
    private int requestCode = 10;
    /**
     * Rebuilt from selected on each whatsappButton tap. Its order matches the ids in selectedIds
     * because both are filled in one pass over the map.
     */
    ArrayList<String> selectedUrls;
    /**
     * Comma-joined ids of the picked stickers. It is rewritten on each whatsappButton tap and,
     * being static, can be read from outside this adapter.
     */
    public static String selectedIds;
    /**
     * Created anew on each whatsappButton tap. Being static, the latest dialog can be reached from
     * outside this adapter.
     */
    public static ProgressDialog progressDialog;

    /**
     * tabType is not kept, so every row binds the same way.
     */
    public StickerAdapter(Activity activity, ArrayList<CategoryModel> items, String tabType) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
        selectedUrls = new ArrayList<String>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerHolder stickerHolder = (StickerHolder) holder;
        bindItem(stickerHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_sticker, parent, false);
        StickerHolder holder = new StickerHolder(v);
        return holder;
    }

    public void bindItem(final StickerHolder holder, final int position) {

        if (items.get(position).getTitle() != null && items.get(position).getTitle().trim().length() > 0) {
            holder.title.setText(items.get(position).getTitle());
        } else {
            holder.title.setText("");
        }

        Glide.with(activity).load(items.get(position).getStickerImage()).listener(new RequestListener<Drawable>() {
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

        // The mark follows membership in the shared selected map by item id. A sticker picked
        // earlier therefore still shows as marked in a newly built adapter.
        if (selected.containsKey(items.get(position).getId())) {
            holder.markIcon.setVisibility(View.VISIBLE);
        } else {
            holder.markIcon.setVisibility(View.GONE);
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission or a pack, the tapped image URL is saved as a pending
                // action; on M and above, permission is requested with code 10.
                if (!AppPrefs.hasStoragePermission(activity) || AppPrefs.getStickerPackId(activity).length() == 0) {
                    // Both storage permissions are requested together in one call.
                    String[] perm = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    AppPrefs.setUrl(activity, items.get(position).getStickerImage());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Activity.requestPermissions exists only from M onward, hence the version
                        // check. Below M the code goes straight to the file work instead.
                        activity.requestPermissions(perm, requestCode);
                    } else {
                        //Download image
                        File filepath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "hitsong" + "/");

                        // mkdirs also creates any missing parent folders. Its boolean result is
                        // not checked before the file is used.
                        if (!filepath.exists()) {
                            filepath.mkdirs();
                        }
                        // The file name is the URL's text after its last '/', so
                        // .../packs/star.png gives star.png. A URL with no '/' is used whole,
                        // because lastIndexOf gives -1 and substring(0) returns everything.
                        String url_name = items.get(position).getStickerImage().substring(items.get(position).getStickerImage().lastIndexOf('/') + 1);
                        File destinationFile = new File(filepath, url_name);
                        // Below M the task starts right away for this single sticker, with
                        // "adapter" as its last argument, and the sticker is not added to
                        // selected.
                        new CreateStickerPackTask(activity, destinationFile, "Hit Songs", items.get(position).getStickerImage(), "adapter").execute();
                    }
                } else {
                    //if already seclected remove from hashMap
                    if (selected.containsKey(items.get(position).getId())) {
                        selected.remove(items.get(position).getId());
                        MainActivity.stickerCountText.setText("" + selected.size());
                    } else {
                        // Ids are the map keys, so a sticker can be picked only once. Its image
                        // URL is stored as the value for the whatsappButton handler.
                        selected.put(items.get(position).getId(), items.get(position).getStickerImage());
                        MainActivity.stickerCountText.setText("" + selected.size());
                    }
                    // The count is shown and the search icon hidden first. The check just below
                    // reverses both when the map has become empty.
                    MainActivity.stickerCountText.setVisibility(View.VISIBLE);
                    MainActivity.searchIcon.setVisibility(View.GONE);

                    // An empty selection hides the count and shows the search icon.
                    if (selected.size() == 0) {
                        MainActivity.stickerCountText.setVisibility(View.GONE);
                        MainActivity.searchIcon.setVisibility(View.VISIBLE);
                    } else if (selected.size() == 29) {
                        MainActivity.whatsappButton.setVisibility(View.GONE);
                    }
                    // Rebinds only this row, so its mark icon flips to match selected.
                    notifyItemChanged(position);

                    // The download button appears only once more than 2 stickers are selected,
                    // and stays hidden from 29 on, as the check above hid it.
                    if (selected.size() > 2 && selected.size() < 29) {
                        // Picking a third sticker makes the size 3 and shows the button. Unpicking
                        // back to 2 falls into the else branch, which hides it again.
                        MainActivity.whatsappButton.setVisibility(View.VISIBLE);
                        MainActivity.searchIcon.setVisibility(View.GONE);

                        // Each qualifying tap sets a new handler, replacing the previous one. The
                        // handler reads selected when it is pressed, so it covers the picks at
                        // that moment.
                        MainActivity.whatsappButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                selectedUrls.clear();
                                String tempIds = "";
                                // HashMap order is not the order of picking. Ids and URLs are
                                // taken in the same pass, so they stay aligned with each other.
                                for (Map.Entry<String, String> entry : selected.entrySet()) {
                                    tempIds += "," + entry.getKey();
                                    String tempUrl = entry.getValue();
                                    selectedUrls.add(tempUrl);
                                }

                                // Every id adds a leading comma, so keys a, b and c build
                                // ",a,b,c", which becomes "a,b,c". With no entries nothing is
                                // built, and selectedIds takes tempIds unchanged.
                                if (tempIds.startsWith(",")) {
                                    tempIds = tempIds.substring(1);
                                    selectedIds = tempIds;
                                } else {
                                    selectedIds = tempIds;
                                }

                                // One dialog serves the whole run. The loop re-applies the same
                                // settings and calls show for each image, skipping show when the
                                // activity is finishing.
                                progressDialog = new ProgressDialog(activity);

                                for (int i = 0; i < selectedUrls.size(); i++) {
                                    progressDialog.setTitle(AppConstants.APP_NAME);
                                    progressDialog.setMessage("Please Wait");
                                    progressDialog.setCancelable(false);
                                    if (!activity.isFinishing()) {
                                        progressDialog.show();
                                    }

                                    //Download image
                                    File filepath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "hitsong" + "/");

                                    if (!filepath.exists()) {
                                        filepath.mkdirs();
                                    }

                                    // Same naming rule as the single-sticker case: the text after
                                    // the URL's last '/'.
                                    String url_name = selectedUrls.get(i).substring(selectedUrls.get(i).lastIndexOf('/') + 1);
                                    File destinationFile = new File(filepath, url_name);
                                    // Each task gets the total count and its own index, so five
                                    // stickers run with i from 0 to 4. It also gets the file, the
                                    // name, the URL and "Home".
                                    new AddStickerPackTask(activity, destinationFile, url_name, selectedUrls.get(i), "Home", selectedUrls.size(), i).execute();
                                }
                            }
                        });
                    } else {
                        MainActivity.whatsappButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * View holder to display each RecylerView item
     */
    public class StickerHolder extends RecyclerView.ViewHolder {

        /**
         * Shown for picked stickers and hidden otherwise, by bindItem on every bind.
         */
        private ImageView markIcon;
        private ImageView banner;
        private LinearLayout mainLayout;
        private TextView title;
        private TextView description;
        private ProgressBar progressBar;

        public StickerHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.loutMain);
            banner = (ImageView) itemView.findViewById(R.id.imgBanner);
            markIcon = (ImageView) itemView.findViewById(R.id.iv_mark);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            description = (TextView) itemView.findViewById(R.id.txtdescription);
            progressBar = (ProgressBar) itemView.findViewById(R.id.probr);
        }
    }

    /**
     * Shared by every StickerAdapter and kept for the life of the process. It maps sticker id to
     * sticker image URL. Its size drives the count text and the 3-to-28 window for whatsappButton.
     */
    public static HashMap<String, String> selected = new HashMap<>();
}
