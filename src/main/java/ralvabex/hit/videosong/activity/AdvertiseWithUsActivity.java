/*
 * Collects an advertising inquiry, checks it field by field, and hands a RequestModel to
 * AdvertiseRequestTask while a progress dialog runs. onCreate binds the views through initViews,
 * which calls setupActionBar to build the custom bar and wire the back icon, the message field and
 * the submit button. The submit button trims each field and passes all of them to submitInquiry.
 * The input fields and the progress dialog are static, so the static showResponse can dismiss the
 * dialog, clear the form on success and report through showDialog, whose OK button closes the
 * given activity only for a success.
 */
package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.AdvertiseRequestTask;
import unnamed.AppConstants;
import unnamed.AppPrefs;

public class AdvertiseWithUsActivity extends AppCompatActivity {

    /**
     * Points at this instance. It is set in onCreate before initViews, because the listeners built
     * there read it when they fire.
     */
    AdvertiseWithUsActivity activity;
    private Toolbar toolbar;
    String emailRegex = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Mobile rule: exactly ten digits, the first being 6, 7, 8 or 9. 9876543210 passes; 5876543210
     * and +919876543210 fail.
     */
    String mobileRegex = "^[6789]\\d{9}$";


    /**
     * Static so the static showResponse can clear them; they hold the views of the instance whose
     * initViews ran last.
     */
    private static EditText nameEditText, emailEditText, mobileEditText, productLinkEditText, messageEditText;
    String name, email, mobile, productLink, message;
    /**
     * Created anew on each valid submit and dismissed in showResponse, so showResponse needs a
     * submit to have run first.
     */
    public static ProgressDialog progressDialog;
    Button submitButton;
    TextView adNoteTextView;

    /**
     * Shows a non-cancellable result dialog sized to the screen width. A type of exactly "success"
     * gets the check icon, and its OK button also finishes the given activity; any other type gets
     * the error icon, and OK only dismisses. A null activity shows nothing, and type must not be
     * null because equals is called on it.
     */
    public static void showDialog(final Activity activity, String title, String msg, final String type) {

        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialogue_validation);
            dialog.setCancelable(false);

            Button okButton = (Button) dialog.findViewById(R.id.btnSubmit);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
            ImageView imgicone = (ImageView) dialog.findViewById(R.id.imgicone);
            okButton.setText("OK");
            txtTitle.setText(title);
            if (type.equals("success")) {
                imgicone.setImageResource(R.drawable.ic_check);
            } else {
                imgicone.setImageResource(R.drawable.ic_error);
            }
            TextView txtmsg = (TextView) dialog.findViewById(R.id.txtMessage);
            txtmsg.setText(msg);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (type.equals("success")) {
                        if (dialog != null && !activity.isFinishing()) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    } else {
                        if (dialog != null && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                }
            });
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
            parms.copyFrom(dialog.getWindow().getAttributes());
            double widthRatio = width;

            // Makes the dialog 93% of the display width. On a 1080-pixel display, 1080 - 75.6 =
            // 1004.4, which is cast down to 1004 pixels; the height follows the content.
            parms.width = (int) (widthRatio - 0.07 * widthRatio);
            parms.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(parms);
            if (!activity.isFinishing()) {
                dialog.show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_with_us);
        activity = this;
        initViews(activity);

    }

    /**
     * Builds the custom bar with the given title, a back icon and the search views hidden, then
     * wires the message field, the ad note and the submit button. It reads messageEditText,
     * adNoteTextView and submitButton, so it must run after initViews has bound them.
     */
    private void setupActionBar(String title) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(title);
        ImageView imageView = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imageView.setImageResource(R.drawable.icon_back);
        ImageView imgSearch = (ImageView) mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);
        EditText editText = (EditText) mCustomView.findViewById(R.id.edt_search);
        editText.setVisibility(View.GONE);
        AdvertiseWithUsActivity.this.getSupportActionBar().setCustomView(mCustomView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the stored click count reaches the share threshold, the share dialog is
                // shown and the screen stays open under it; otherwise the count goes up by one and
                // the screen closes.
                if(AppPrefs.getRandomClickCount(activity)>=AppPrefs.getAppShareCount(activity)){
                    AppPrefs.showShareDialog(activity, "Share");
                }else {
                    AppPrefs.setRandomClickCount(activity,AppPrefs.getRandomClickCount(activity)+1);
                    finish();
                }
            }
        });


        // Lets the message field scroll inside its scrolling parent while focused
        messageEditText.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (messageEditText.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // While the field has focus, the parent may not take its touches. A scroll
                    // action hands interception back to the parent and is consumed; every other
                    // action returns false, so the field still handles it itself.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        adNoteTextView.setText(AppPrefs.getAdvertisementNote(activity));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are trimmed, so input made only of spaces counts as empty in
                // submitInquiry.
                name = nameEditText.getText().toString().trim();
                email = emailEditText.getText().toString().trim();
                mobile = mobileEditText.getText().toString().trim();
                productLink = productLinkEditText.getText().toString().trim();
                message = messageEditText.getText().toString().trim();
                submitInquiry(name, email, mobile, productLink, message);
            }
        });

    }

    /**
     * Checks the fields in a fixed order: name, email, mobile present, mobile pattern, product
     * link, message. The first failing check shows a validation dialog and moves focus to that
     * field, and later fields are not checked. When all pass, it hides the keyboard, shows the
     * progress dialog and builds the request.
     */
    private void submitInquiry(String name, String email, String mobile, String productLink, String message) {

        View focusView;
        if (name.length() <= 0) {
            AppPrefs.showValidationDialog(activity, AppConstants.APP_TITLE, "Please enter your name.");
            focusView = nameEditText;
        } else if (!email.matches(emailRegex) || email.length() <= 0) {
            AppPrefs.showValidationDialog(activity, AppConstants.APP_TITLE, "Please enter valid email.");
            focusView = emailEditText;
        } else if (mobile.length() <= 0) {
            AppPrefs.showValidationDialog(activity, AppConstants.APP_TITLE, "Please enter mobile no.");
            focusView = mobileEditText;
        } else if (!mobile.matches(mobileRegex)) {
            AppPrefs.showValidationDialog(activity, AppConstants.APP_TITLE, "Please enter valid mobile no.");
            focusView = mobileEditText;
        } else if (productLink.length() <= 0) {
            AppPrefs.showValidationDialog(activity, AppConstants.APP_TITLE, "Please enter Product Link.");
            focusView = productLinkEditText;
        } else if (message.length() <= 0) {
            AppPrefs.showValidationDialog(activity, AppConstants.APP_TITLE, "Please enter Message.");
            focusView = messageEditText;
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view holds focus, so this step expects one of
            // the fields to be focused.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Hit Songs");
            progressDialog.setMessage("Inquiry sending...");
            progressDialog.show();
            RequestModel requestModel = new RequestModel();
            requestModel.setName(name);
            requestModel.setEmail(email);
            requestModel.setMobile(mobile);
            requestModel.setProductLink(productLink);
            requestModel.setMessage(message);
            new AdvertiseRequestTask(activity, requestModel);
            // Returns here so the focus step below runs only after a failed check.
            return;
        }
        focusView.requestFocus();
    }

    private void initViews(final AdvertiseWithUsActivity activity)
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nameEditText = (EditText) findViewById(R.id.edt_name);
        emailEditText = (EditText) findViewById(R.id.edt_email);
        mobileEditText = (EditText) findViewById(R.id.edt_mobile);
        productLinkEditText = (EditText) findViewById(R.id.edt_product_link);
        messageEditText = (EditText) findViewById(R.id.edt_message);
        adNoteTextView= (TextView) findViewById(R.id.tv_ad_note);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // The toolbar must become the support action bar before getSupportActionBar is used. The
        // built-in title is turned off so only the custom view's title shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Runs after every findViewById above, since setupActionBar uses the bound fields.
        setupActionBar("Advertise With Us");

    }

    /**
     * Dismisses the progress dialog on both outcomes. A status equal to
     * AppConstants.SUCCESS_STATUS also clears all five fields and leads to a "success" dialog; any
     * other status leaves the form filled and leads to a "fail" dialog. The title is always the
     * app title, and the text is the response's message.
     */
    public static void showResponse(ResponseModel responseModel, Activity activity) {
        String title, msg, type;
        if (responseModel.getStatus().equals(AppConstants.SUCCESS_STATUS)) {
            progressDialog.dismiss();
            nameEditText.setText("");
            mobileEditText.setText("");
            emailEditText.setText("");
            productLinkEditText.setText("");
            messageEditText.setText("");
            title = AppConstants.APP_TITLE;
            msg = responseModel.getMessage();
            type = "success";
        } else {
            progressDialog.dismiss();
            title = AppConstants.APP_TITLE;
            msg = responseModel.getMessage();
            type = "fail";
        }
        showDialog(activity, title, msg, type);

    }
}
