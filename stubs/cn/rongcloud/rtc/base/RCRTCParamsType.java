// Stand-in for the RTC SDK (cn.rongcloud.rtc.base.RCRTCParamsType), written from the app's calls.
package cn.rongcloud.rtc.base;

/** Audio and video settings. */
public class RCRTCParamsType {
    public enum AECMode {
        AEC_MODE0, AEC_MODE1, AEC_MODE2, AEC_MODE3
    }

    public enum NSMode {
        NS_MODE0, NS_MODE1, NS_MODE2, NS_MODE3, NS_MODE4
    }

    public enum NSLevel {
        NS_LOW, NS_MODERATE, NS_HIGH, NS_VERYHIGH
    }

    public enum RCRTCVideoFps {
        Fps_10(10), Fps_15(15), Fps_24(24), Fps_30(30);

        private final int fps;

        RCRTCVideoFps(int fps) { this.fps = fps; }

        public int getFps() { return fps; }
    }

    public enum RCRTCVideoResolution {
        RESOLUTION_144_176(144, 176), RESOLUTION_180_320(180, 320), RESOLUTION_240_320(240, 320), RESOLUTION_360_640(360, 640),
        RESOLUTION_480_640(480, 640), RESOLUTION_720_1280(720, 1280), RESOLUTION_1080_1920(1080, 1920);

        private final int width;
        private final int height;

        RCRTCVideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() { return width; }

        public int getHeight() { return height; }
    }
}
