/*
 * Sets the repository field of a TrainHistoryPresenter from a provider after the presenter already
 * exists. Each injection calls the provider again, so whether presenters share one repository
 * depends on that provider.
 */
package org.quatetra.youyan.features.history.train;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.TrainRecordRepository;

@SuppressWarnings({"unchecked","rawtypes"})
public final class TrainMembersInjector implements MembersInjector<TrainHistoryPresenter> {
  private final Provider<TrainRecordRepository> provider;

  // The assert rejects a null provider only when JVM assertions are enabled; otherwise a null
  // provider fails later, on the first injection.
  public TrainMembersInjector(Provider<TrainRecordRepository> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<TrainHistoryPresenter> create(Provider<TrainRecordRepository> provider) {  
      return new TrainMembersInjector(provider);
  }

  @Override
  public void injectMembers(TrainHistoryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = provider.get();
  }

  // Static form for callers that hold the presenter and provider separately; it has no null check,
  // so a null instance fails on the assignment itself.
  public static void injectRepository(TrainHistoryPresenter instance, Provider<TrainRecordRepository> provider) {
    instance.repository = provider.get();
  }
}
