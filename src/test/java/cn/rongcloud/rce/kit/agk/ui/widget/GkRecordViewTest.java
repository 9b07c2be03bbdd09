package cn.rongcloud.rce.kit.agk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The voice record animation as the record and play pop-ups inflate it, without radius attributes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn onto a bitmap
public class GkRecordViewTest {

    @Test
    public void withTheDefaultRadiiTheCentreImageFitsInsideTheRings() {
        GkRecordView view = new GkRecordView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int size = view.getMeasuredWidth();
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The image sits in the middle, and the corner is left for the rings.
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(size / 2, size / 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }
}
