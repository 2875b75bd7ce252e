/*
 * Compile-time string constants for dialog titles and buttons, server status codes, saved-list
 * names and user-facing messages, plus one mutable static field. Each alias is declared as a
 * reference to one base constant, so changing a base value changes every alias that points to it.
 */
package unnamed;

/**
 * Values shared by the screens, the loaders and the dialogs. The status values are the ones the
 * server sends; several names stand for one value because different screens compare with them.
 */
public class AppConstants {

    public static final String APP_NAME = "Hit Songs";
    public static final String APP_TITLE = "Hit Songs";
    public static final String DIALOG_TITLE = "Hit Songs";
    public static final String defaultTitle = "Hit Songs";

    /**
     * The codes are strings, so a reply status must be matched with equals; because each alias
     * points to the same base, a value equal to one alias also equals the other.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String SUCCESS_STATUS = STATUS_SUCCESS;
    public static final String STATUS_FAILURE = "0";
    public static final String STATUS_FAILED = STATUS_FAILURE;

    /**
     * Eight names resolve to the single value "OK". Changing DISMISS_BUTTON relabels all of them
     * at once.
     */
    public static final String DISMISS_BUTTON = "OK";
    public static final String DIALOG_BUTTON_TEXT = DISMISS_BUTTON;
    public static final String MESSAGE_TYPE = DISMISS_BUTTON;
    public static final String DIALOG_TYPE = DISMISS_BUTTON;
    public static final String NOTIFY_TYPE = DISMISS_BUTTON;
    public static final String networkErrorButton = DISMISS_BUTTON;
    public static final String okLabel = DISMISS_BUTTON;
    public static final String ALERT_BUTTON = DISMISS_BUTTON;

    /**
     * Each list has one base value and three aliases. The two base values differ, so the favourite
     * names and the watch-later names can never match each other.
     */
    public static final String FAVOURITE = "favourite";
    public static final String FAVOURITE_TYPE = FAVOURITE;
    public static final String TYPE_FAVOURITE = FAVOURITE;
    public static final String favouriteTable = FAVOURITE;
    public static final String WATCH_LATER = "watchlater";
    public static final String WATCH_LATER_TYPE = WATCH_LATER;
    public static final String TYPE_WATCH_LATER = WATCH_LATER;
    public static final String WATCH_LATER_LIST = WATCH_LATER;

    public static final String TYPE_SUBSCRIBE = "Subscribe";
    public static final String SUBSCRIBE_TEXT = TYPE_SUBSCRIBE;
    public static final String TYPE_VERIFY_OTP = "VerifyOTP";
    public static final String OTP_VERIFIED = TYPE_VERIFY_OTP;
    public static final String TYPE_FAILURE = "Failure";

    /**
     * This error text is kept apart from NO_INTERNET_MESSAGE. Only the no-internet pair has
     * aliases, six of them, and each follows one of its two base values.
     */
    public static final String NETWORK_ERROR_MESSAGE = "Something went wrong. Please check your internet connection and try again.";
    public static final String NO_INTERNET_TITLE = "No Internet";
    public static final String NO_INTERNET_MESSAGE = "No internet connection. Please connect and try again.";
    public static final String ALERT_TITLE = NO_INTERNET_TITLE;
    public static final String ALERT_MESSAGE = NO_INTERNET_MESSAGE;
    public static final String alertTitle = NO_INTERNET_TITLE;
    public static final String noNetworkMessage = NO_INTERNET_MESSAGE;
    public static final String networkErrorTitle = NO_INTERNET_TITLE;
    public static final String networkErrorMessage = NO_INTERNET_MESSAGE;

    /**
     * The rate dialog's mail option puts this address in EXTRA_EMAIL, as
     * rateDialogOpensTheStorePageAndMailsFeedback checks.
     */
    public static final String FEEDBACK_EMAIL = "feedback@songs.example";
    public static final String STICKER_PACK_CREATED_MESSAGE = "Your sticker pack is created. Select stickers and add them to it.";

    /**
     * This field is not final, so any code can assign it while the app runs. It starts as a
     * non-null string.
     */
    public static String fcmToken = "";
}
