// Stand-in for the RTC SDK (cn.rongcloud.rtc.core.EglRenderer), written from the app's calls: only the frame listener
// that the video views take.
package cn.rongcloud.rtc.core;

import android.graphics.Bitmap;

public class EglRenderer {
    /** Gets one drawn frame as a bitmap. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
