/*
 * Shows a title-less progress dialog with a message that the user cannot cancel. newInstance
 * stores the message in the arguments under "alert_title". After onCreateView inflates the layout
 * through data binding, onViewCreated copies that text into the message view. onStart stops the
 * back key and outside touches from closing the dialog.
 */
package app.media;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.binding.ProgressHudBinding;

import com.mivitia.miui.R;

public final class ProgressHudFragment extends DialogFragment {

    /**
     * Set in onCreateView, which runs before onViewCreated, so setAlertTitle can rely on it.
     */
    private ProgressHudBinding binding;

    private void setAlertTitle() {
        Bundle arguments = getArguments();
        binding.message
                .setText(arguments != null ? arguments.getString("alert_title") : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the ProgressHUD theme with no title bar for the dialog window.
        setStyle(STYLE_NO_TITLE, R.style.ProgressHUD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater,
                R.layout.progress_hud,
                container,
                false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, so both calls are guarded.
        if (dialog != null) dialog.setCancelable(false);

        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAlertTitle();
    }

    /**
     * A single Factory with a private constructor; the static newInstance delegates to it.
     */
    public static final Factory factory = new Factory();

    public static ProgressHudFragment newInstance(String alertTitle) {
        return factory.newInstance(alertTitle);
    }

    public static final class Factory {
        private Factory() {
        }

        public final ProgressHudFragment newInstance(String alertTitle) {
            Bundle bundle = new Bundle();
            // The key must match the one setAlertTitle reads; arguments survive the fragment being
            // recreated.
            bundle.putString("alert_title", alertTitle);
            ProgressHudFragment fragment = new ProgressHudFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    }

}
