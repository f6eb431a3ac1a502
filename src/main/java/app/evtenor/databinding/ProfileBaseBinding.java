/*
 * Holds the views of a profile layout as final public fields: an avatar image, name and gmail
 * text, a sex row, a quit row, a back image, statusBarView, and two plain views named idView and
 * secondIdView. A subclass passes seventeen views to the constructor in one fixed order, and the
 * constructor stores twelve of them. Callers then reach these views through the fields.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ProfileBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backImage;
    @NonNull
    public final android.widget.RelativeLayout avatarUpdateLayout;
    @NonNull
    public final android.widget.TextView gmailText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.RelativeLayout nameUpdateLayout;
    @NonNull
    public final android.view.View idView;
    @NonNull
    public final android.view.View secondIdView;
    @NonNull
    public final android.widget.RelativeLayout quitLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView sexImage;
    @NonNull
    public final android.widget.RelativeLayout sexLayout;
    @NonNull
    public final android.view.View statusBarView;

    /**
     * Order matters here because the argument list differs from the field order. Long runs of
     * arguments also share a type: five TextViews in a row, then two RelativeLayouts and two Views
     * at the end. Misordered arguments therefore compile but bind the wrong views.
     */
    public ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarImage
        , androidx.appcompat.widget.AppCompatImageView backImage
        , androidx.appcompat.widget.AppCompatImageView sexImage
        , android.widget.LinearLayout loginLayout
        , android.widget.RelativeLayout quitLayout
        , android.widget.RelativeLayout sexLayout
        , android.view.View statusBarView
        , android.widget.LinearLayout topLayout
        , android.widget.TextView gmailText
        , android.widget.TextView nameText
        , android.widget.TextView nickNameText
        , android.widget.TextView sexText
        , android.widget.TextView titleText
        , android.widget.RelativeLayout avatarUpdateLayout
        , android.widget.RelativeLayout nameUpdateLayout
        , android.view.View idView
        , android.view.View secondIdView
    ) {
        // ViewDataBinding is set up first, and then every final field is assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.sexImage = sexImage;
        this.quitLayout = quitLayout;
        this.sexLayout = sexLayout;
        this.statusBarView = statusBarView;
        this.avatarUpdateLayout = avatarUpdateLayout;
        this.gmailText = gmailText;
        this.nameText = nameText;
        this.nameUpdateLayout = nameUpdateLayout;
        this.idView = idView;
        this.secondIdView = secondIdView;
    }

}
