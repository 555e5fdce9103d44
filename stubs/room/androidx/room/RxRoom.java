/*
 * Stand-in for androidx.room.RxRoom of androidx.room:room-rxjava2 (2.4.2), which is not on the class
 * path here: Room 2.8's room-rxjava2 needs the KMP Room runtime and newer coroutines/AndroidX than
 * the app builds with. It keeps the static methods the hand-written DAO implementations call, with
 * the library's behaviour: a Flowable that re-runs its query whenever the InvalidationTracker
 * reports one of the tables changed, and a Single that runs its query when subscribed.
 */
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
  /** The value emitted when one of the observed tables changes. */
  public static final Object NOTHING = new Object();

  public static Flowable<Object> createFlowable(final RoomDatabase database,
      final boolean inTransaction, final String... tableNames) {
    return Flowable.create(new FlowableOnSubscribe<Object>() {
      @Override
      public void subscribe(final FlowableEmitter<Object> emitter) {
        final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
          @Override
          public void onInvalidated(Set<String> tables) {
            if (!emitter.isCancelled()) {
              emitter.onNext(NOTHING);
            }
          }
        };
        if (!emitter.isCancelled()) {
          database.getInvalidationTracker().addObserver(observer);
          emitter.setDisposable(Disposables.fromAction(new Action() {
            @Override
            public void run() {
              database.getInvalidationTracker().removeObserver(observer);
            }
          }));
        }
        if (!emitter.isCancelled()) {
          emitter.onNext(NOTHING);
        }
      }
    }, BackpressureStrategy.LATEST);
  }

  public static <T> Flowable<T> createFlowable(final RoomDatabase database,
      final boolean inTransaction, final String[] tableNames, final Callable<T> callable) {
    Scheduler scheduler = Schedulers.from(getExecutor(database, inTransaction));
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return createFlowable(database, inTransaction, tableNames)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(new Function<Object, MaybeSource<T>>() {
          @Override
          public MaybeSource<T> apply(Object o) {
            return maybe;
          }
        });
  }

  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.create(new SingleOnSubscribe<T>() {
      @Override
      public void subscribe(SingleEmitter<T> emitter) throws Exception {
        try {
          emitter.onSuccess(callable.call());
        } catch (EmptyResultSetException e) {
          emitter.tryOnError(e);
        }
      }
    });
  }

  private static Executor getExecutor(RoomDatabase database, boolean inTransaction) {
    if (inTransaction) {
      return database.getTransactionExecutor();
    } else {
      return database.getQueryExecutor();
    }
  }
}
