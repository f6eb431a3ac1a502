/*
 * Holds the views of a layout with three images, a line view and four text views as final public
 * fields filled by a subclass. Every constructor argument is stored, and the arguments come in
 * field order.
 */
package app.evtenor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ScoreDialogBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView recordImage;
    @NonNull
    public final android.view.View lineView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView buttonText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView scoreText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView scoreTipText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * Four AppCompatTextView parameters and three AppCompatImageView parameters sit side by side.
     * Callers must match positions exactly, because swapping two of the same type compiles but
     * puts the wrong view in a field.
     */
    public ScoreDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backImage
        , androidx.appcompat.widget.AppCompatImageView closeImage
        , androidx.appcompat.widget.AppCompatImageView recordImage
        , android.view.View lineView
        , androidx.appcompat.widget.AppCompatTextView buttonText
        , androidx.appcompat.widget.AppCompatTextView scoreText
        , androidx.appcompat.widget.AppCompatTextView scoreTipText
        , androidx.appcompat.widget.AppCompatTextView titleText
    ) {
        // ViewDataBinding is set up before the final fields are assigned, and each field is
        // assigned once.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.recordImage = recordImage;
        this.lineView = lineView;
        this.buttonText = buttonText;
        this.scoreText = scoreText;
        this.scoreTipText = scoreTipText;
        this.titleText = titleText;
    }

}
