// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC Android SDK): a SurfaceView that draws nothing (no video engine).
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {

    public interface RendererEvents {
    }

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererEvents rendererEvents) {
    }

    /** Nothing was set up, so nothing to release. */
    public void release() {
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
