/*
 * Supplies a SplashViewModel, built with the given context and listener, when ViewModelProvider
 * asks for one; any other class is refused.
 */
package factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.SplashViewModel;

/**
 * Creates the SplashViewModel with the activity and its listener.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;
    private final SplashViewModel.SplashViewModelListener listener;

    public ViewModelFactory(Context context, SplashViewModel.SplashViewModelListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also accepts supertypes, so asking for ViewModel.class yields a
        // SplashViewModel too, and the cast succeeds.
        if (modelClass.isAssignableFrom(SplashViewModel.class)) {
            return modelClass.cast(new SplashViewModel(context, listener));
        }
        // Any unrelated ViewModel class ends here with an exception naming that class.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
