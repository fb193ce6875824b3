package org.quatetra.youyan;

/**
 * The view side of every *Contract: the presenter hands itself to its view through setPresenter.
 */
public interface ValueConsumer<T> {
    void setPresenter(T presenter);
}
