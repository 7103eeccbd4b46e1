package app.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import app.res2.ResourceIds;

import com.pririza.qrcodescanner.BarcodeScanningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameViewTest {

    /** The QR scanner screen's preview shows a viewfinder: the area outside a centred square dimmed, its corners marked. */
    @Test
    public void scannerScreenShowsTheViewfinder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanningActivity screen = Robolectric.buildActivity(BarcodeScanningActivity.class).setup().get();
        ViewGroup preview = screen.findViewById(ResourceIds.scanner_view);
        FrameView frame = (FrameView) preview.getChildAt(0);

        preview.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 1000, 2000);
        FrameRect rect = frame.getFrame();
        assertEquals("125 625 875 1375", rect.getLeft() + " " + rect.getTop() + " " + rect.getRight() + " " + rect.getBottom());

        Bitmap shown = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        assertEquals(0x77000000, shown.getPixel(50, 50));      // outside the frame: dimmed
        assertEquals(0, shown.getPixel(500, 1000));            // inside the frame: the preview shows through
        assertEquals(0xFFFFFFFF, shown.getPixel(126, 640));    // the top-left corner mark
        assertEquals(0, shown.getPixel(126, 1000));            // no line along the sides between the corners
    }
}
