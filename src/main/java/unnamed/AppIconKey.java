/*
 * A Glide model for an app's icon, keyed by package and icon pack. Constructing a key registers a
 * loader factory with the current Glide instance, so that Glide can load these keys. equals and
 * hashCode use both fields, and Glide's cache key wraps the key itself, so equal keys share cached
 * bitmaps. The loader finds the package's launcher activities and reads the icon from
 * IconPackLoader's map. It delivers null when no icon is found and reports a failure when an
 * exception occurs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.Collections;

/**
 * An app's icon (from the icon pack when one is given) as an image model: Glide loads it through
 * the loader this class registers with Glide on first use.
 */
public class AppIconKey {
    /**
     * The Glide instance that last received the factory. A new Glide instance gets the factory
     * registered again.
     */
    private static Glide registeredWith;
    public final String pkg;
    public final String iconPack;

    public AppIconKey(String pkg, String iconPack) {
        this.pkg = pkg;
        this.iconPack = iconPack;
        // Runs on every construction; the synchronized identity check makes repeat calls do
        // nothing while Glide is unchanged.
        register(UsageStatsUtils.getAppContext());
    }

    private static synchronized void register(Context context) {
        Glide glide = Glide.get(context);
        if (registeredWith != glide) {
            registeredWith = glide;
            // prepend puts this factory ahead of others registered for AppIconKey to Bitmap.
            glide.getRegistry().prepend(AppIconKey.class, Bitmap.class, new ModelLoaderFactory<AppIconKey, Bitmap>() {
                @Override
                public ModelLoader<AppIconKey, Bitmap> build(MultiModelLoaderFactory factory) {
                    // The loader holds the application context of the context given at
                    // registration.
                    return new Loader(context.getApplicationContext());
                }

                @Override
                public void teardown() {
                }
            });
        }
    }

    @Override
    public boolean equals(Object o) {
        // pkg must be non-null or equals throws; iconPack may be null, and two null packs compare
        // equal.
        return o instanceof AppIconKey && pkg.equals(((AppIconKey) o).pkg)
                && java.util.Objects.equals(iconPack, ((AppIconKey) o).iconPack);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(pkg, iconPack);
    }

    private static class Loader implements ModelLoader<AppIconKey, Bitmap> {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public LoadData<Bitmap> buildLoadData(AppIconKey key, int width, int height, Options options) {
            // ObjectKey uses the key's equals and hashCode, so the package and icon pack together
            // decide cache hits.
            return new LoadData<>(new ObjectKey(key), new DataFetcher<Bitmap>() {
                @Override
                public void loadData(Priority priority, DataCallback<? super Bitmap> callback) {
                    try {
                        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(key.pkg);
                        java.util.List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(launcher, 0);
                        IconPackLoader loader = new IconPackLoader(context);
                        // First tries the icon map built from the package's launcher activities; a
                        // package with none skips straight to the retry.
                        IconPackLoader.Icon icon = apps.isEmpty() ? null : loader.loadIconMap(key.iconPack, apps).get(key.pkg);
                        if (icon == null) {
                            // Fallback: the map built from an empty app list, used when the first
                            // map has no entry for the package.
                            icon = loader.loadIconMap(key.iconPack, Collections.emptyList()).get(key.pkg);
                        }
                        // A missing icon is delivered as null data rather than as a failure.
                        callback.onDataReady(icon == null ? null : icon.getBitmap());
                    } catch (Exception e) {
                        // Any exception while querying or building the map becomes a failed load,
                        // not a crash.
                        callback.onLoadFailed(e);
                    }
                }

                @Override
                public void cleanup() {
                }

                @Override
                public void cancel() {
                }

                @Override
                public Class<Bitmap> getDataClass() {
                    return Bitmap.class;
                }

                @Override
                public DataSource getDataSource() {
                    // The icon is read from the device, not fetched over the network.
                    return DataSource.LOCAL;
                }
            });
        }

        @Override
        public boolean handles(AppIconKey key) {
            // Accepts every key, including one whose iconPack is null.
            return true;
        }
    }
}
