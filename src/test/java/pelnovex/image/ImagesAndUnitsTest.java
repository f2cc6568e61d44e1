/*
 * Checks three small utilities: ColorBand maps a fraction from 0 to 1 onto hues, PixelCalculator
 * converts units by the screen density, and images are decoded at a reduced size and kept once
 * loaded.
 */
package pelnovex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.dralanix.emoword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelnovex.unit.PixelCalculator;

/** Colour band, units, images */
@RunWith(RobolectricTestRunner.class)
public class ImagesAndUnitsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void colourBandRunsThroughTheHues() {
		assertEquals("#ff0000", ColorBand.getColorString(0));
		assertEquals("#00ff00", ColorBand.getColorString(1f / 3));
		assertEquals("#0000ff", ColorBand.getColorString(2f / 3));
		// An alpha of 0.5 becomes 7f, that is 127 of 255, placed before the red.
		assertEquals("#7fff0000", ColorBand.getColorArgbString(0, 0.5f));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void unitsFollowTheDensity() {
		// xhdpi is 320 dpi, a scale of 2, so 10 dp and 10 sp are both 20 px. A point is 1/72 inch,
		// so 10 pt comes to about 44 px, checked with a tolerance of 1.
		assertEquals(20, PixelCalculator.dpToPixel(10, ctx));
		assertEquals(20, PixelCalculator.spToPixel(10, ctx));
		assertEquals(Math.round(10 * 320 / 72f), PixelCalculator.ptToPixel(10, ctx), 1);
	}

	@Test
	public void imagesDecodeSmallAndOnce() {
		Bitmap b = BetterImageGetter.getBitmap(ctx, R.drawable.splash6);
		// The image is expected to decode 360 px wide in RGB_565.
		assertEquals(360, b.getWidth());
		assertEquals(Bitmap.Config.RGB_565, b.getConfig());
		LazyBitmap lazy = new LazyBitmap(ctx, R.drawable.w02_word_fav);
		// bitmap returns the same object on the second call, so the image is decoded only once.
		assertSame(lazy.bitmap(), lazy.bitmap());
	}
}
