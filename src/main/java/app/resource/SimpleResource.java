package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a given object with the {@link Resource} interface.
 *
 * @param <T> The type of the wrapped object
 */
public class SimpleResource<T> implements Resource<T> {
  public final T data;

  public SimpleResource(T data) {
    this.data = Preconditions.checkNotNull(data);
  }

  @Override
  @NonNull
  public final T get() { return data; }

  /**
   * Reports a size of 1 whatever the wrapped object holds.
   */
  @Override
  public final int getSize() {
    return 1;
  }

  /**
   * Nothing is released, and the wrapped object stays referenced.
   */
  @Override
  public void recycle() {
    // Nothing to do.
  }

  @Override
  @NonNull
  public Class<T> getResourceClass() {
    // This is the runtime class of data, which may be a subclass of T.
    @SuppressWarnings("unchecked")
    Class<T> result = (Class<T>) data.getClass();
    return result;
  }
}
