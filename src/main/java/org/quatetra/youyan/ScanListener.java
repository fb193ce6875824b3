package org.quatetra.youyan;

/**
 * The presenter side of every *Contract: getState starts the presenter's first load.
 */
public interface ScanListener {
    void getState();
}
