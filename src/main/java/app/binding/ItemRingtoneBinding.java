/*
 * Declares the typed handle for one media item row. The image and file-name views are fixed at
 * construction. The item field is set through the subclass's setItem and read in its binding pass,
 * which fills only the name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.model.MediaItem;

/**
 * Holds an image view and a file name view for one media item. Only the name is bound from the
 * item.
 */
public abstract class ItemRingtoneBinding extends BindingBase {

    public final ImageView imageDownload;
    public final TextView fileName;
    protected MediaItem item;

    protected ItemRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageDownload
            , TextView fileName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageDownload = imageDownload;
        this.fileName = fileName;
    }

    public abstract void setItem(MediaItem item);

}
