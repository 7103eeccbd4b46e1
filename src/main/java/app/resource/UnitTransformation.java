/*
 * Glide transformation that leaves resources untouched, shared as one instance for every type.
 * transform returns the incoming resource object itself, and updateDiskCacheKey writes nothing to
 * the digest, so applying it adds nothing to cache keys.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

public final class UnitTransformation<T> implements Transformation<T> {
  public static final Transformation<?> IDENTITY = new UnitTransformation<>();

  @SuppressWarnings("unchecked") // Cast is safe because the transformation does nothing.
  public static <T> UnitTransformation<T> getInstance() {
    return (UnitTransformation<T>) IDENTITY;
  }

  @Override
  @NonNull
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
