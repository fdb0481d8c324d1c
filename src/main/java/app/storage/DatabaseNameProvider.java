/*
 * Supplies the database name for injection: get() takes a Context from the held provider and
 * returns DatabaseModule.databaseName for it.
 */
package app.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseNameProvider implements Factory<String> {
    private final Provider<Context> contextProvider;

    public DatabaseNameProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DatabaseNameProvider create(Provider<Context> contextProvider) {
        return new DatabaseNameProvider(contextProvider);
    }

    public static String provideName(Context context) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when
        // databaseName yields null, so callers never receive null.
        return Preconditions.checkNotNull(DatabaseModule.databaseName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideName(this.contextProvider.get());
    }
}
