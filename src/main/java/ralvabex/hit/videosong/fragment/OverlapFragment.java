/*
 * Shows one category's banner as a pager item. The category arrives as a JSON string in the
 * fragment arguments: onCreate reads it, and onCreateView parses it with Gson, loads the banner
 * with Glide and shows the play button once the image is ready. Taps on the banner and the play
 * button run the same logic. Each tap either raises a stored click counter or shows the share
 * dialog once the counter reaches the app share count. It then opens the redirect URL in a
 * browser, or VideoDetailsActivity when there is none.
 */
package ralvabex.hit.videosong.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.util.RoundishImageView;

import unnamed.AppPrefs;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class OverlapFragment extends Fragment {

    /**
     * Key used by newInstance to store the JSON and by onCreate to read it back; its string value
     * differs from the constant's name, so both sides must go through this constant.
     */
    private static final String ARG_CATEGORY_JSON = "ARG_RES_ID";

    /**
     * Raw JSON read in onCreate; parsed into category in onCreateView.
     */
    String categoryJson;
    /**
     * Null until onCreateView parses the JSON; openVideoDetails and both click handlers read it,
     * so they only work once the view has been created.
     */
    CategoryModel category;
    public OverlapFragment() {
    }

    /**
     * The argument is a JSON string of a CategoryModel; keeping it in the arguments lets it
     * survive fragment recreation.
     */
    public static OverlapFragment newInstance(String categoryJson) {
        OverlapFragment fragment = new OverlapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_JSON, categoryJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends title, video id and banner image under the keys videotitle, videoid and videothumb;
     * the thumbnail extra carries bannerImage, not the model's videoThumb.
     */
    private void openVideoDetails() {
        Intent detailIntent = new Intent(getActivity(), VideoDetailsActivity.class);
		detailIntent.putExtra("videotitle", category.getTitle());
		detailIntent.putExtra("videoid",category.getVideoId());
		detailIntent.putExtra("videothumb",category.getBannerImage());
        getActivity().startActivity(detailIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().trackScreen("OverlapFragment");
        // Requires construction through newInstance; with no arguments set, getArguments returns
        // null and this line throws a NullPointerException.
        categoryJson = getArguments().getString(ARG_CATEGORY_JSON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.homeslider_item_view, container, false);
        final RoundishImageView imgBanner = (RoundishImageView) rootView.findViewById(R.id.imgBanner);
        final Button btnPlay = (Button) rootView.findViewById(R.id.btnPlay);
        // Hidden until Glide reports the banner ready, so the button appears only over a loaded
        // image; if loading fails it stays hidden.
        btnPlay.setVisibility(View.GONE);
        final ProgressBar progress_bar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        category = new CategoryModel();
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so a missing argument leaves category null and
        // the getter calls below throw.
        category = gson.fromJson(categoryJson, CategoryModel.class);

        // Both callbacks return false, so Glide still puts the drawable, or its error handling,
        // into imgBanner; the listener only hides the progress bar and reveals the play button.
        Glide.with(getActivity()).load(category.getBannerImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // findViewById returns null when the layout has no view with this id, hence the
                // check; btnPlay is used without one.
                if (progress_bar != null){
                    progress_bar.setVisibility(View.GONE);
                }
                btnPlay.setVisibility(View.VISIBLE);
                return false;}
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progress_bar != null){
                    progress_bar.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(imgBanner);
        
		// A null or empty buttonText keeps the label set in the layout.
		if (category.getButtonText() != null && category.getButtonText().length() > 0) {
			btnPlay.setText(category.getButtonText());
		}
		
        // The banner and play button listeners carry the same code, so change them together.
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the stored click count reaches the app share count, the share dialog is shown
                // and the count is not raised any further; below the limit, each tap adds one.
                if (AppPrefs.getClickCount(getActivity()) >= AppPrefs.getAppShareCount(getActivity())) {
                    AppPrefs.showShareDialog(getActivity(), "Share");
                } else {
                    // Example: with an app share count of 3, taps store 1, 2 and then 3, and every
                    // later tap shows the dialog instead of counting.
                    AppPrefs.setClickCount(getActivity(), AppPrefs.getClickCount(getActivity()) + 1);
                }

                // A URL made only of whitespace counts as absent and leads to the details screen;
                // a non-blank URL is parsed untrimmed and opened through ACTION_VIEW.
                if (category.getRedirectUrl() != null && category.getRedirectUrl().trim().length() > 0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(category.getRedirectUrl()));
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URI.
                    startActivity(browserIntent);
                } else{ 
                    openVideoDetails();
				}
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both listeners read and write the same stored count, so taps on the banner and
                // the button add up together.
                if (AppPrefs.getClickCount(getActivity()) >= AppPrefs.getAppShareCount(getActivity())) {
                    AppPrefs.showShareDialog(getActivity(), "Share");
                } else {
                    AppPrefs.setClickCount(getActivity(), AppPrefs.getClickCount(getActivity()) + 1);
                }

                if (category.getRedirectUrl() != null && category.getRedirectUrl().trim().length() > 0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(category.getRedirectUrl()));
                    startActivity(browserIntent);
                } else {
                    openVideoDetails();
                }
            }
        });

        return rootView;
    }

}
