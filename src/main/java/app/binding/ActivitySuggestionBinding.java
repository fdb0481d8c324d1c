/*
 * Declares the feedback screen's typed handles: a submit button, an edit text, two radio buttons,
 * the public root layout, and two included bindings, appBar and layoutAdview. All are final and
 * set once from subclass constructor arguments. The class looks up no views itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

/**
 * Feedback form views. rootLayout here is a public view, while the subclass keeps slot 1 as its
 * private formLayout. The two RadioButtons share a type, so their order in the constructor
 * matters.
 */
public abstract class ActivitySuggestionBinding extends BindingBase {

    public final AppCompatButton btnSubmit;
    public final LinearLayout rootLayout;
    public final AppCompatEditText edtSuggestion;
    /**
     * A binding for an included layout, not a view. The subclass runs its rebinds together with
     * appBar's.
     */
    public final LayoutAdviewBinding layoutAdview;
    public final RadioButton radioRingtone;
    public final RadioButton radioWallpaper;
    public final AppBarBinding appBar;

    protected ActivitySuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton btnSubmit
            , LinearLayout rootLayout
            , AppCompatEditText edtSuggestion
            , LayoutAdviewBinding layoutAdview
            , RadioButton radioRingtone
            , RadioButton radioWallpaper
            , AppBarBinding appBar
    ) {
        // Fields are assigned only after the base constructor returns, so they are null while it
        // runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.rootLayout = rootLayout;
        this.edtSuggestion = edtSuggestion;
        this.layoutAdview = layoutAdview;
        this.radioRingtone = radioRingtone;
        this.radioWallpaper = radioWallpaper;
        this.appBar = appBar;
    }

}
