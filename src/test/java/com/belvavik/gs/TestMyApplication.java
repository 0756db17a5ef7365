/*
 * Swaps the app's Fresco setup for one that Robolectric can run: SoLoader is put in test mode, and
 * the image pipeline is built with buffer memory chunks and its native code disabled.
 */
package com.belvavik.gs;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of MyApplication: Fresco without its native code.
 */
public class TestMyApplication extends MyApplication {
    @Override
    protected void initFresco() {
        // Set before Fresco.initialize, so SoLoader is already in test mode when Fresco starts.
        SoLoader.setInTestMode();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
