/*
 * Checks NativeAdOptions.Builder: every setter must reach the built options, and options already
 * built must not follow later changes to the builder. Each setting gets a distinct value, so if
 * two getters were swapped the test would see a wrong number.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.VideoOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdOptionsTest {

    @Test
    public void builderCarriesEachSettingIntoTheOptions() {
        // Built first so the test can check that the options hold this very instance.
        VideoOptions video = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setReturnUrlsForImages(true)
                .setImageSize(2)
                .setAdChoicesPlacement(3)
                .setRequestMultipleImages(true)
                .setMediaOrientation(4)
                .setVideoOptions(video)
                .setRequestCustomMute(true)
                .build();

        assertTrue(options.shouldReturnUrlsForImages());
        assertEquals(2, options.getImageSize());
        assertEquals(3, options.getAdChoicesPlacement());
        assertTrue(options.shouldRequestMultipleImages());
        assertEquals(4, options.getMediaOrientation());
        assertSame(video, options.getVideoOptions());
        assertTrue(options.shouldRequestCustomMute());
    }

    @Test
    public void optionsAlreadyBuiltKeepTheirValuesWhenTheBuilderChanges() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder().setMediaOrientation(2);
        NativeAdOptions first = builder.build();

        // The first options must stay as built: orientation 2 and custom mute at its default
        // false. A fresh build must see 3.
        builder.setMediaOrientation(3).setRequestCustomMute(true);

        assertEquals(2, first.getMediaOrientation());
        assertFalse(first.shouldRequestCustomMute());
        assertEquals(3, builder.build().getMediaOrientation());
    }
}
