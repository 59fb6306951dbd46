/*
 * Base consumer of a DataSource that routes both produce entry points into abstract hooks and
 * handles closing the source. produce closes it even when the hook throws, while
 * produceIfUnfinished closes it only when it had already finished before the hook ran.
 */
package app.core;

public abstract class AbstractProducer<T> implements DataSourceSubscriber<T> {
  /**
   * 由 {@link #produce(DataSource)} 调用，调用结束后数据源总会被关闭
   *
   * @param dataSource 数据源
   */
  protected abstract void doProduce(DataSource<T> dataSource);

  /**
   * 由 {@link #produceIfUnfinished(DataSource)} 调用，若调用前数据源已结束，调用结束后会关闭数据源
   *
   * @param dataSource 数据源
   */
  protected abstract void doProduceFinal(DataSource<T> dataSource);

  @Override
  public void onNewResult(DataSource<T> dataSource) {}

  @Override
  public void produce(DataSource<T> dataSource) {
    try {
      doProduce(dataSource);
    } finally {
      dataSource.close();
    }
  }

  @Override
  public void produceIfUnfinished(DataSource<T> dataSource) {
    // Read before the hook runs, so a source that finishes during doProduceFinal is still left
    // open by this call.
    boolean finished = dataSource.isFinished();
    try {
      doProduceFinal(dataSource);
    } finally {
      if (finished) {
        dataSource.close();
      }
    }
  }

  @Override
  public void onCancellation(DataSource<T> dataSource) {}
}
