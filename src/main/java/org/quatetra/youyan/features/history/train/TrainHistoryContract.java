/*
 * Pairs the train-history presenter, which uploads, syncs and loads records, with the view that
 * receives the presenter and shows the loaded record list.
 */
package org.quatetra.youyan.features.history.train;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.SportRecord;

/**
 * 训练记录的MVP绑定类.
 */
public interface TrainHistoryContract {

	/**
	 * start, overridden by the presenter, comes from ScanListener.
	 */
	interface Presenter extends ScanListener {

		void loadRecords();

		void uploadRecords();

		void syncRecords();
	}

	interface View2 extends ValueConsumer<Presenter> {

		void showRecords(List<SportRecord> records);

	}

}
