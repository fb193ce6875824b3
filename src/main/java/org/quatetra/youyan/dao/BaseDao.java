package org.quatetra.youyan.dao;

/**
 * Dao基类
 */
public interface BaseDao {
}
