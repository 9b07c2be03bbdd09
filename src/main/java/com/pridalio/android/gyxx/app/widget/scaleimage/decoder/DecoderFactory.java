package com.pridalio.android.gyxx.app.widget.scaleimage.decoder;

/**
 * Builds a decoder when required.
 *
 * @param <T> either {@link ImageDecoder} or {@link ImageRegionDecoder}.
 */
public interface DecoderFactory<T> {

    /**
     * Declares reflective instantiation exceptions, so every caller of make() must handle them.
     */
    T make() throws IllegalAccessException, InstantiationException;

}
