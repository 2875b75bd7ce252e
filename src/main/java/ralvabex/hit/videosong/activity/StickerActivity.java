package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.AddStickerPackTask;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.CreateStickerPackTask;
import unnamed.StickerListAdapter;
import unnamed.StickerListLoader;
import unnamed.StickerShareLoader;

/**
 * Lists the stickers page by page. Tapping a sticker selects it or clears it; once more than 2
 * are selected the add button puts them into the sticker pack and hands the pack to WhatsApp.
 */
public class StickerActivity extends AppCompatActivity {
    /**
     * Sticker id to image URL of the selected stickers. MainActivity also reads it for a result
     * that did not come from the home row.
     */
    public static Map<String, String> selectedStickers = new HashMap<>();
    /**
     * Shown before the downloads; the last AddStickerPackTask dismisses it.
     */
    public static ProgressDialog progressDialog;
    public int totalCount, currentPage;
    private int storageRequestCode = 10;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView titleView, countView, messageView;
    private Button addButton;
    private ProgressBar progressBar;
    ArrayList<CategoryModel> stickerList;
    StickerListAdapter adapter;
    StickerActivity activityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        MyApplication.getInstance().trackScreen("StickerActivity");
        activityRef = this;
        // The map is static and outlives a closed screen, so each new screen starts with nothing
        // selected.
        selectedStickers.clear();
        initViews();
        progressBar.setVisibility(View.VISIBLE);
        // currentPage starts at 0, so populateStickers accepts this page 1 reply.
        new StickerListLoader(this, 1);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar("Stickers");
        recyclerView = (RecyclerView) findViewById(R.id.rcStickerList);
        titleView = (TextView) findViewById(R.id.txtTitle);
        countView = (TextView) findViewById(R.id.txtSelectedCount);
        addButton = (Button) findViewById(R.id.btnAddSticker);
        messageView = (TextView) findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        // The grid shows three stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // StickerListAdapter binds no click handler and never sets the check mark, so each row gets
        // both here when it is attached; holders are reused, so the mark is set every time.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // While the adapter is changing, the row can have no position. Such a row gets no
                // mark now, but still gets the click handler.
                int position = recyclerView.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) {
                    showMark(view, position);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than kept from attach, since a
                        // reused row can stand for another sticker.
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            toggleSticker(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickers();
            }
        });
    }

    public void setupActionBar(String title) {
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        ImageView imgNavigation = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        ImageView imgSearch = (ImageView) mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);
        EditText edtSearch = (EditText) mCustomView.findViewById(R.id.edt_search);
        edtSearch.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(mCustomView);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.getRandomClickCount(activityRef) >= AppPrefs.getAppShareCount(activityRef)) {
                    AppPrefs.showShareDialog(activityRef, "Share");
                } else {
                    AppPrefs.setRandomClickCount(activityRef, AppPrefs.getRandomClickCount(activityRef) + 1);
                    finish();
                }
            }
        });
    }

    private void showMark(View row, int position) {
        ImageView markIcon = (ImageView) row.findViewById(R.id.iv_mark);
        // Selection is keyed by sticker id, so the mark follows the sticker, not the reused row.
        if (selectedStickers.containsKey(stickerList.get(position).getStickerId())) {
            markIcon.setVisibility(View.VISIBLE);
        } else {
            markIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the sticker at position, or clears it when already selected, then updates its mark,
     * the count and the add button, which shows once more than 2 are selected.
     */
    private void toggleSticker(View row, int position) {
        CategoryModel sticker = stickerList.get(position);
        if (selectedStickers.containsKey(sticker.getStickerId())) {
            selectedStickers.remove(sticker.getStickerId());
        } else {
            // The list reply carries no getter for sticker_url, so the thumb is the sticker image.
            selectedStickers.put(sticker.getStickerId(), sticker.getStickerThumb());
        }
        showMark(row, position);
        if (selectedStickers.size() == 0) {
            countView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            countView.setText(selectedStickers.size() + " Selected");
            countView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
        // For example, 2 selected hides the button and 3 shows it.
        if (selectedStickers.size() > 2) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs storage permission and a pack. Without a pack, the first selected sticker becomes the
     * tray image of a new one made in the creator dialog, and the user taps add again. Otherwise
     * each selected sticker is downloaded and added; the last task opens WhatsApp with request
     * code 200.
     */
    private void addStickers() {
        if (!AppPrefs.hasStoragePermission(this)) {
            // Below M no request is made. Either way this tap ends here, and a grant calls
            // addStickers again from onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, storageRequestCode);
            }
            return;
        }
        File filepath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "hitsong" + "/");
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        // The values come out in HashMap order, not tap order. That order decides which sticker
        // becomes the tray image and which index each task gets. The list holds at least 3 urls,
        // as the button only shows with more than 2 selected.
        ArrayList<String> selectedUrls = new ArrayList<>(selectedStickers.values());
        if (AppPrefs.getStickerPackId(this).length() == 0) {
            // The file name is the text after the last '/', e.g. ".../st/a1.png" gives "a1.png". A
            // url with no '/' is used whole, since lastIndexOf gives -1 and the substring starts
            // at 0.
            String url_name = selectedUrls.get(0).substring(selectedUrls.get(0).lastIndexOf('/') + 1);
            new CreateStickerPackTask(this, new File(filepath, url_name), "Hit Songs", selectedUrls.get(0), "adapter").execute();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(AppConstants.APP_NAME);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        // A dialog cannot be shown for an activity that is finishing.
        if (!isFinishing()) {
            progressDialog.show();
        }
        // Each task gets the total and its own index, so only the last one dismisses the dialog
        // and opens WhatsApp.
        for (int i = 0; i < selectedUrls.size(); i++) {
            String url_name = selectedUrls.get(i).substring(selectedUrls.get(i).lastIndexOf('/') + 1);
            new AddStickerPackTask(this, new File(filepath, url_name), url_name, selectedUrls.get(i), "activity", selectedUrls.size(), i).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storageRequestCode) {
            // Both permissions must be granted. An interrupted request returns an empty array,
            // which counts as denied here.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                addStickers();
            } else {
                AppPrefs.showNotifyDialog(this, AppConstants.DIALOG_TITLE, "permission denied.", AppConstants.DIALOG_BUTTON_TEXT);
            }
        }
    }

    /**
     * Reports the share of the selected stickers once WhatsApp returns, as MainActivity does for
     * the home row: only a cancel that carries data is skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (requestCode == 200) {
            if (result != Activity.RESULT_CANCELED || data == null) {
                RequestModel requestModel = new RequestModel();
                requestModel.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                // The ids are joined with commas: ids 5 and 9 build ",5,9", which becomes "5,9".
                // With nothing selected, an empty id is sent.
                String stickerId = "";
                for (Map.Entry<String, String> entry : selectedStickers.entrySet()) {
                    stickerId = stickerId + "," + entry.getKey();
                }
                if (stickerId.startsWith(",")) {
                    stickerId = stickerId.substring(1);
                }
                requestModel.setStickerId(stickerId);
                new StickerShareLoader(this, requestModel);
            }
        }
    }

    /**
     * Called by StickerListLoader for every reply. A success adds the stickers of all its
     * categories; page 1 builds the list and adapter, a page already loaded is skipped, since the
     * adapter asks again on every bind of the last row. A failure shows the reply's message.
     */
    public void populateStickers(Activity activity, ResponseModel responseModel) {
        progressBar.setVisibility(View.GONE);
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            int page = Integer.parseInt(responseModel.getCurrentPage());
            // For example, once page 3 is taken, replies for pages 1 to 3 are dropped, while a
            // reply for page 5 would be taken.
            if (page <= currentPage) {
                return;
            }
            currentPage = page;
            totalCount = Integer.parseInt(responseModel.getTotalItems());
            ArrayList<CategoryModel> items = new ArrayList<>();
            // Each category in the reply holds its own stickers. They are flattened into one grid
            // in reply order.
            for (CategoryModel category : responseModel.getStickerData()) {
                items.addAll(category.getStickerData());
            }
            if (page == 1) {
                stickerList = items;
                adapter = new StickerListAdapter(this, stickerList, "activity", titleView);
                recyclerView.setAdapter(adapter);
            } else {
                stickerList.addAll(items);
                adapter.notifyDataSetChanged();
            }
            if (stickerList.size() == 0) {
                messageView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            messageView.setText(responseModel.getMessage());
            messageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
