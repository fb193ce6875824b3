/*
 * An IOException subtype with a fixed message saying the SD card is not writable.
 */
package org.quatetra.youyan.exception;

import java.io.IOException;

public class SdcardNotWritableException extends IOException {

    public SdcardNotWritableException() {
        super("Sdcard卡不可写");
    }
}
