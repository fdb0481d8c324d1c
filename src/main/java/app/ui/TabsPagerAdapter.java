/*
 * ViewPager2 adapter that holds pre-built fragments with a title for each and builds the custom
 * tab views that show those titles. addFragment appends to two parallel lists, so index i in both
 * lists refers to the same tab. Callers add every page before the pager reads the count. The two
 * tab-view builders inflate the same layout and differ only in font and colour, so the caller can
 * swap views as the selection changes.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mivitia.miui.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.res.ResourcesCompat;

public final class TabsPagerAdapter extends FragmentStateAdapter {
    private final Context context;
    /**
     * Parallel to titles; only addFragment changes either list.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabsPagerAdapter(FragmentActivity context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    /**
     * Appends one page; the order of calls sets the tab order.
     */
    public final void addFragment(Fragment fragment, String title) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(title, "title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    /**
     * Throws IndexOutOfBoundsException for a position with no added page.
     */
    public final String getTabTitle(int position) {
        return this.titles.get(position);
    }

    public final View createSelectedTabView(int position) {
        // Inflated with no parent; the caller attaches the returned view.
        View view = View.inflate(this.context, R.layout.custom_tab, null);
        TextView tabTextView = view.findViewById(R.id.tabTextView);
        tabTextView.setText(this.titles.get(position));
        // Bold font and the selected colour mark the active tab.
        tabTextView.setTypeface(ResourcesCompat.getFont(this.context, R.font.nunito_bold));
        tabTextView.setTextColor(ContextCompat.getColor(this.context, R.color.top_tab_select));
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    public final View createUnselectedTabView(int position) {
        View view = View.inflate(this.context, R.layout.custom_tab, null);
        TextView tabTextView = view.findViewById(R.id.tabTextView);
        tabTextView.setText(this.titles.get(position));
        // Regular font and the deselected colour mark inactive tabs.
        tabTextView.setTypeface(ResourcesCompat.getFont(this.context, R.font.nunito_regular));
        tabTextView.setTextColor(ContextCompat.getColor(this.context, R.color.top_tab_deselect));
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the instance added earlier rather than creating a new fragment.
        return this.fragments.get(position);
    }
}
