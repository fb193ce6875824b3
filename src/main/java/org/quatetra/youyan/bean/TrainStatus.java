/*
 * Plain states with no attached values, compared by identity.
 */
package org.quatetra.youyan.bean;

/**
 * 训练状态
 */
public enum TrainStatus {
    START,
    TRAINING,
    PAUSE
}
