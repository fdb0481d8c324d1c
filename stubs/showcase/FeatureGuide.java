// Stand-in for a feature-guide (showcase) overlay library, here because that library is not
// served. It lays a guide layout over the activity until the user taps it.
package showcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FeatureGuide.with(activity).setLayout(layout).setViewId(id).show() dims the activity and shows
 * the layout over the view with that id (over the whole window when that view is missing or not
 * laid out yet). A tap anywhere removes it.
 */
public final class FeatureGuide {
    private static final String TAG = "showcase.FeatureGuide";

    private final Activity activity;
    private int layoutId;
    private int viewId;

    private FeatureGuide(Activity activity) {
        this.activity = activity;
    }

    public static FeatureGuide with(Activity activity) {
        return new FeatureGuide(activity);
    }

    public FeatureGuide setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FeatureGuide setViewId(int viewId) {
        this.viewId = viewId;
        return this;
    }

    /**
     * Adds the overlay to the decor view, unless a guide is already showing there.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(TAG) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(TAG);
        overlay.setBackgroundColor(0xB3000000);
        View guide = LayoutInflater.from(activity).inflate(layoutId, overlay, false);
        View target = viewId != 0 ? activity.findViewById(viewId) : null;
        if (target != null && target.getWidth() > 0 && target.getHeight() > 0) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            int[] origin = new int[2];
            decor.getLocationInWindow(origin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
            params.leftMargin = at[0] - origin[0];
            params.topMargin = at[1] - origin[1];
            overlay.addView(guide, params);
        } else {
            overlay.addView(guide);
        }
        View.OnClickListener dismiss = v -> decor.removeView(overlay);
        overlay.setOnClickListener(dismiss);
        guide.setOnClickListener(dismiss);
        decor.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
