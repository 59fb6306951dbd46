/*
 * Builds a DataSource from a producer, its settings object and callbacks. The constructor is
 * private, so instances come only from the static create factory, which passes all three to the
 * base class unchanged.
 */
package app.core;

public class ProducerDataSource<T> extends ProducerDataSourceBase<T> {
  private ProducerDataSource(
      final com.facebook.imagepipeline.producers.Producer<T> producer,
      final com.facebook.imagepipeline.producers.w0 settings,
      final ProducerCallbacks callbacks) {
    super(producer, settings, callbacks);
  }

  public static <T> DataSource<T> create(
      final com.facebook.imagepipeline.producers.Producer<T> producer,
      final com.facebook.imagepipeline.producers.w0 p0Settings,
      final ProducerCallbacks callbacks){
    return new ProducerDataSource<>(producer, p0Settings, callbacks);
  }
}
