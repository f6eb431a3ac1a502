/*
 * Gives the self-ad view ids Java constants copied from the generated R.id class. Most ids appear
 * twice, once in camelCase and once spelled like the resource, and both fields hold the same int,
 * so code may look a view up by either name. Renaming or removing a resource id means updating
 * every field that reads it.
 */
package app.res.ids;

import com.cylerix.android.evtenor.R;

/**
 * View ids of the self-ad layouts.
 */
public final class AdResource {
    public static final int adContainer = R.id.ad_container;
    /**
     * container is a second name for ad_container, not a separate view.
     */
    public static final int container = R.id.ad_container;
    public static final int adContent = R.id.ad_content;
    public static final int ad_content = R.id.ad_content;
    public static final int adImage = R.id.ad_image;
    /**
     * imageView likewise resolves to ad_image.
     */
    public static final int imageView = R.id.ad_image;
    public static final int countdownText = R.id.countdown_text;
    public static final int countdown_text = R.id.countdown_text;
    public static final int playerView = R.id.player_view;
    public static final int player_view = R.id.player_view;
    public static final int progressBar = R.id.progress_bar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int closeButton = R.id.close_button;
    public static final int close_button = R.id.close_button;
    public static final int clickView = R.id.click_view;
    public static final int click_view = R.id.click_view;
    public static final int adIcon = R.id.ad_icon;
    public static final int ad_icon = R.id.ad_icon;
    public static final int adTitle = R.id.ad_title;
    public static final int ad_title = R.id.ad_title;
    /**
     * Here the camelCase name does not follow the resource: btnDetail is the ad_button id.
     */
    public static final int btnDetail = R.id.ad_button;
    public static final int ad_button = R.id.ad_button;
    /**
     * video_container and banner have no camelCase twin.
     */
    public static final int video_container = R.id.video_container;
    public static final int banner = R.id.banner;
    /**
     * soundIcon is the sound_button id under another name.
     */
    public static final int soundIcon = R.id.sound_button;
    public static final int sound_button = R.id.sound_button;
    public static final int dialogTitle = R.id.dialog_title;
    public static final int dialog_title = R.id.dialog_title;
    /**
     * dialogMessage is the dialog_content id.
     */
    public static final int dialogMessage = R.id.dialog_content;
    public static final int dialog_content = R.id.dialog_content;
    public static final int dialogConfirm = R.id.dialog_confirm;
    public static final int dialog_confirm = R.id.dialog_confirm;
    public static final int dialogCancel = R.id.dialog_cancel;
    public static final int dialog_cancel = R.id.dialog_cancel;
    /**
     * From here on each id has a single name, either camelCase or spelled like the resource.
     */
    public static final int imageStyleLayout = R.id.image_style_layout;
    public static final int mediaStyleLayout = R.id.media_style_layout;
    public static final int imageClickArea = R.id.image_click_area;
    public static final int videoClickArea = R.id.video_click_area;
    public static final int adImageLayout = R.id.ad_image_layout;
    public static final int thumbImage = R.id.thumb_image;
    public static final int loadingProgress = R.id.loading_progress;
    public static final int skipView = R.id.skip_view;
    public static final int adProgress = R.id.ad_progress;
    public static final int iconView = R.id.icon_view;
    public static final int titleView = R.id.title_view;
    public static final int contentText = R.id.content_text;
    public static final int rootLayout = R.id.root_layout;
    public static final int iconBar = R.id.icon_bar;
    public static final int primary_template = R.id.primary_template;
    public static final int secondary_template = R.id.secondary_template;
}
