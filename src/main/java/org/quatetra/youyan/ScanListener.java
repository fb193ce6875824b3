package org.quatetra.youyan;

/**
 * The presenter side of every *Contract: start begins the presenter's first load.
 */
public interface ScanListener {
    void start();
}
