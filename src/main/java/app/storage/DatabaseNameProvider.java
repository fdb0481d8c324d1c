package app.storage;

import android.content.Context;

import g4.b_2;
import g4.d_2;
import o9.a_2;

public final class DatabaseNameProvider implements b_2<String> {
    private final a_2<Context> contextProvider;

    public DatabaseNameProvider(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static DatabaseNameProvider create(a_2<Context> contextProvider) {
        return new DatabaseNameProvider(contextProvider);
    }

    public static String provideName(Context context) {
        return (String) d_2.c(DatabaseModule.databaseName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // The context is fetched and the name recomputed on every call. Nothing is cached here.
        return provideName((Context) this.contextProvider.get());
    }
}
